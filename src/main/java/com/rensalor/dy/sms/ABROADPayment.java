package com.rensalor.dy.sms;

/**
 * The "ABROAD" route (overseas build; its exit dialog is English). Its billing cannot be had
 * here, so it answers unpaid like TESTPayment.
 */
public class ABROADPayment extends TESTPayment {
}
