package com.telrelix.gamecenter.sdk.offline.status;

/**
 * The pool StatusManager keeps; it holds no state of its own.
 */
public class StatusPool {
}
