/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.avflow.data;

public class Level
{
}
