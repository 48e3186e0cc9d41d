/*
 * Holds a participant's name, display name, online and away flags, an ignore flag and an optional
 * colour. Only the colour and the ignore flag can change after construction.
 */
package com.belmerex.olg;

import java.awt.Color;

public class Participant {

    protected String name;

    protected String displayName;

    protected boolean online;

    protected boolean away;

    protected boolean ignored;

    protected Color color;

    public Participant(String name, String displayName, boolean online, boolean away) {
        // Leaves the colour null, so getColor returns null until setColor is called.
        this(name, displayName, online, away, null);
    }

    public Participant(String name, String displayName, boolean online, boolean away, Color color) {
        this.name = name;
        this.displayName = displayName;
        this.online = online;
        this.away = away;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setIgnored(boolean flag) {
        ignored = flag;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isAway() {
        return away;
    }

    public boolean isSystem() {
        // The comparison is case-sensitive and exact, and it throws NullPointerException if name
        // is null.
        return name.equals("SYSTEM");
    }
}
