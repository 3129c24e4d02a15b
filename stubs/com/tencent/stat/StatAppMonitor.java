package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's StatAppMonitor (interface call record, not rebuilt): accepts the values, keeps nothing.
 */
public class StatAppMonitor {

    public StatAppMonitor(String interfaceName) {
    }

    public void setInterfaceName(String interfaceName) {
    }

    public void setResultType(int resultType) {
    }

    public void setReturnCode(int returnCode) {
    }

    public void setMillisecondsConsume(long millis) {
    }

    public void setReqSize(long size) {
    }

    public void setRespSize(long size) {
    }

    public void setSampling(int sampling) {
    }
}
