package com.facebook.ads;

/**
 * Stand-in for the ad service (no registry here serves it): serves a blank ad at once, with no network and no ids checked.
 * The stand-in never fails, so no error is ever made.
 */
public class AdError {
}
