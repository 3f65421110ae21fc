package com.telrelix.PaymentSdkV2.Payments.Sms;

/**
 * Holds a charge's payment information; LtSmsCharge keeps one reference and fills none yet.
 */
public class PayInfo {
}
