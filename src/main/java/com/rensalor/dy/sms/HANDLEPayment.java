package com.rensalor.dy.sms;

/**
 * The "HANDLE" route. Its billing cannot be had here, so it answers unpaid like TESTPayment.
 */
public class HANDLEPayment extends TESTPayment {
}
