package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's start-up exception; the stand-in service never throws it.
 */
public class MtaSDkException extends Exception {
}
