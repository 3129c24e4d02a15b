package com.util;

/**
 * 浮点型运算工具
 * 
 * 
 */
public class DoubleUtils {
    /**
     * 判断接近0
     * 
     * @param value
     * @return
     */
    public static boolean isNearZero(double value) {
        return value > -0.000001 && value < 0.000001;
    }
}
