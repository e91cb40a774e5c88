package com.syvetor.idiom.web;

import unnamed.BaseWebInterface;

/** The idiom game's web page interface, made by IdiomWebBusinessService; the event-bus index lists it as a subscriber. */
public class IdiomWebInterface extends BaseWebInterface {
}
