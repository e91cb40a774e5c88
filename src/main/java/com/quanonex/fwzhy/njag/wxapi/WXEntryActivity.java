package com.quanonex.fwzhy.njag.wxapi;

public class WXEntryActivity extends com.syvetor.basis.wx.WXEntryActivity {
}
