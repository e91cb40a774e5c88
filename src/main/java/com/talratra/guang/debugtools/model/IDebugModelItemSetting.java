package com.talratra.guang.debugtools.model;

/** The settings object a debug-panel item shows and edits. */
public interface IDebugModelItemSetting {
}
