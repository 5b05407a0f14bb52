package dk.dorvarel.signin

import app.audio.extractOtpCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The code taken from an SMS the user lets the app read (SMS User Consent). */
class SmsCodeTest {
    @Test fun theCodeIsTheRunOfItsLengthAndAMessageWithoutOneGivesNone() {
        assertEquals("123456", extractOtpCode("Code 123456, valid 10 min", 6))
        assertEquals("654321", extractOtpCode("Order 2024: your code is 654321", 6))
        assertNull(extractOtpCode("Your code expires in 10 min", 6))
    }
}
