package com.facebook.ads;

/**
 * Stand-in for the ad service (no registry here serves it): serves a blank ad at once, with no network and no ids checked.
 * Every ad kind is an Ad; listeners are told which one called back.
 */
public interface Ad {
}
