package com.dormevo.quick.fast.battery.charging.advance;

import android.graphics.drawable.Drawable;

/**
 * One app in the running and installed lists: its label, package, pid and icon, whether it is
 * checked, and its APK path with the size as text and in bytes.
 */
public class RunningItem {

    private CharSequence label;
    private String pak;
    /**
     * BoostTest expects the boost to kill the process with this pid.
     */
    private int pid;
    private Drawable icon;
    private boolean chk;
    private String installDir;
    /**
     * The size as display text; size below holds the same size in bytes for ordering.
     */
    private String installSize;
    /**
     * Bytes, kept as a long so sizes above 2 GB do not overflow.
     */
    private long size;

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public String getPak() {
        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setChk(boolean chk) {
        this.chk = chk;
    }

    public String getInstallDir() {
        return installDir;
    }

    public void setInstallDir(String installDir) {
        this.installDir = installDir;
    }

    public void setInstallSize(String installSize) {
        this.installSize = installSize;
    }

    /**
     * Size in bytes; ItemSizeCompare orders by it.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
