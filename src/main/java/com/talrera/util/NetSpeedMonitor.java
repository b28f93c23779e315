/*
 * Every five seconds on a Timer thread, samples the device's total received bytes and turns the
 * change into a KB/s rate. It maps the rate to a quality label, posts the label as an
 * UpdateWifiState event, and logs it together with the network type. start() takes a fresh
 * baseline and replaces any running timer, and stop() cancels it. lastRxKb and lastSampleTime hold
 * the baseline that each sample compares against and then overwrites.
 */
package com.talrera.util;

import android.content.Context;
import android.net.TrafficStats;

import com.talrera.bean.EventTypes;
import com.talrera.service.LogService;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedMonitor {

    private long lastRxKb = 0;
    private long lastSampleTime = 0;
    private Context context;
    private Timer timer;

    public NetSpeedMonitor(Context context){
        this.context = context;
    }

    public static NetSpeedMonitor create(Context context){
        return new NetSpeedMonitor(context);
    }


    public void start() {
        // Cancelling first means that repeated start calls never leave two samplers running.
        stop();
        lastRxKb = getTotalRxKb();
        lastSampleTime = System.currentTimeMillis();
        timer = new Timer();
        TimerTask sampleTask = new TimerTask() {
            @Override
            public void run() {
                sampleSpeed();
            }
        };
        // The first sample comes after 1 s and then one every 5 s, on the Timer's background
        // thread, so the EventBus post and the logging happen off the main thread.
        timer.schedule(sampleTask, 1000, 5 * 1000);
    }

    public void stop(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Support is checked on this app's uid counter, but the value returned is the device-wide
     * total in whole KB, or 0 when the counter is unsupported.
     */
    private long getTotalRxKb() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    private void sampleSpeed() {
        long curRxKb = getTotalRxKb();
        long curTime = System.currentTimeMillis();
        // Example: 123 KB over 5000 ms gives intPart 123000/5000 = 24 and decPart 123000%5000 =
        // 3000. Then value = 24 + 3000/5000 = 24.6 KB/s.
        long intPart = 1000*(curRxKb - lastRxKb)/(curTime - lastSampleTime);
        long decPart = 1000*(curRxKb - lastRxKb)%(curTime - lastSampleTime);
        float value = intPart + (float) decPart / (curTime - lastSampleTime);
        lastSampleTime = curTime;
        lastRxKb = curRxKb;
        String status = "较差";
        String upDateStr = (">>>实时网速为" + value + "kb/s");
        // The first two bands give the same label, so any rate up to 70 other than the middle band
        // reads the same. For example, 24.6 falls into the second band.
        if (value <= 20) {
            status = "较差";
        } else if (value <= 35) {
            status = "较差";
        } else if (value <= 70) {
            status = "一般";
        } else if (value > 70) {
            status = "较好";
        }
        EventTypes.UpdateWifiState updateWifiState = new EventTypes.UpdateWifiState();
        updateWifiState.desc = status;
        EventBus.getDefault().post(updateWifiState);
        status += upDateStr;
        int netType = APPUtils.getNetWorkType(context);
        String netStatusType = "";
        // The codes -1 and 1 to 4 choose their own message, and any other value takes the wifi
        // message.
        switch (netType) {
            case -1://错误
                netStatusType = "当前网络错误,网络状态为：";
                break;
            case 1://4G
                netStatusType = "当前网络为4G网络,网络状态为：";
                break;
            case 2://3G
                netStatusType = "当前网络为3G网络,网络状态为：";
                break;
            case 3://2G
                netStatusType = "当前网络为2G网络,网络状态为：";
                break;
            case 4://无网络
                netStatusType = "当前没有网络,网络状态为：";
                break;
            default://wifi
                netStatusType = "当前网络为wifi,网络状态为：";
                break;
        }
        netStatusType += status;
        LogUtils.logInfo(netStatusType);
        // The line goes both to logcat and to LogService's log.
        LogService.writeLog(context,netStatusType);
    }

}
