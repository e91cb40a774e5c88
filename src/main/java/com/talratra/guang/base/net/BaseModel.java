package com.talratra.guang.base.net;

/** Base of the beans the ad-SDK API clients parse server data into. */
public class BaseModel {
}
