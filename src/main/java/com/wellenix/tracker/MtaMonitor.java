/*
 * Sends one interface call's result, timing, sizes and sampling value to MTA as an app monitor
 * stat.
 */
package com.wellenix.tracker;

import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

import org.common.AppContext;

/**
 * MTA Monitor
 */
public final class MtaMonitor {
    public static void reportMonitor(String interfaceName, int resultType, int returnCode,
                                     long millisecondsConsume, long reqSize, long respSize,
                                     int sampling) {
        // The seven fields set below are overwritten on every call, so none of them carries over
        // from an earlier report on a reused object.
        StatAppMonitor monitor = MonitorPool.acquire();
        monitor.setInterfaceName(interfaceName);
        monitor.setResultType(resultType);
        monitor.setReturnCode(returnCode);
        monitor.setMillisecondsConsume(millisecondsConsume);
        monitor.setReqSize(reqSize);
        monitor.setRespSize(respSize);
        monitor.setSampling(sampling);
        StatService.reportAppMonitorStat(AppContext.getContext(), monitor);
        // Returned to the pool right after the report, ready for the next call.
        MonitorPool.recycle(monitor);
    }
}
