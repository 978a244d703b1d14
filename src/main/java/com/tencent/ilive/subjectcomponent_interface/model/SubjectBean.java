/*
 * Data holder for a subject; only its title is carried.
 */
package com.tencent.ilive.subjectcomponent_interface.model;

public class SubjectBean {

    public String title;
}
