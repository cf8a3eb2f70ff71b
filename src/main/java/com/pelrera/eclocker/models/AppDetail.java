/*
 * Plain mutable holder with no logic: each field stays null until its setter runs, and no setter
 * checks its value.
 */
package com.pelrera.eclocker.models;

import android.graphics.drawable.Drawable;

/**
 * An app shown on the home-screen grid: its package name, label and icon.
 */
public class AppDetail {
    private String name;
    private String label;
    /**
     * Holds the Drawable itself, so every kept AppDetail also keeps its icon in memory.
     */
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
