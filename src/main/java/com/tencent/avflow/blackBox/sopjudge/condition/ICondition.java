package com.tencent.avflow.blackBox.sopjudge.condition;

/**
 * Description: 条件基类 <br>
 */
public interface ICondition
{
}
