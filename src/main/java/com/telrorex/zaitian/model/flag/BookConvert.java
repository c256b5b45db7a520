/*
 * Interface for objects that supply both a type name and a network name.
 */
package com.telrorex.zaitian.model.flag;

/**
 * 类型转换接口
 */
public interface BookConvert {
    String getTypeName();

    String getNetName();
}
