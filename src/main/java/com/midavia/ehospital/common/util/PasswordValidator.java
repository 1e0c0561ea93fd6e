/*
 * Static checks that return quietly on success and throw SystemException(msg) on failure, so a
 * screen can run several in one try block and show the first failing message. The check methods
 * hold the logic, and the aliases only delegate to them. Null handling differs by rule:
 * checkMaxLength lets null pass, and every other check fails on null.
 */
package com.midavia.ehospital.common.util;

import android.text.TextUtils;

import com.midavia.ehospital.common.exception.SystemException;

import java.util.regex.Pattern;

/**
 * Input checks for passwords, phone numbers and codes. Each check throws a SystemException carrying
 * the given message when the value fails. Several screens call the same rule under different
 * names; those names hand over to one implementation.
 */
public class PasswordValidator {
  private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
  private static final Pattern DIGIT = Pattern.compile("[0-9]");
  /* Letters, digits and visible ASCII symbols; no spaces or other characters. */
  private static final Pattern LEGAL_CHARS = Pattern.compile("^[\\x21-\\x7E]*$");
  /**
   * Anchored, so the whole value must be exactly 11 digits: 10000000000 passes, and the ten-digit
   * 1000000000 fails.
   */
  private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
  /**
   * 1234 and 123456 pass; 123 and 1234567 fail.
   */
  private static final Pattern VERIFICATION_CODE = Pattern.compile("^[0-9]{4,6}$");

  /* ---- not empty ---- */

  public static void checkNotEmpty(String value, String msg) throws SystemException {
    // TextUtils.isEmpty treats both null and "" as empty, but a value of only spaces passes.
    if (TextUtils.isEmpty(value)) {
      throw new SystemException(msg);
    }
  }

  public static void checkRequired(String value, String msg) throws SystemException {
    checkNotEmpty(value, msg);
  }

  public static void requireNotEmpty(String value, String msg) throws SystemException {
    checkNotEmpty(value, msg);
  }

  /* ---- length ---- */

  /**
   * Fails when the value is shorter than min characters; a null value counts as length 0.
   */
  public static void checkMinLength(String value, int min, String msg) throws SystemException {
    // Length counts UTF-16 chars: with min 6, "abc12" fails and "abc123" passes.
    if (value == null || value.length() < min) {
      throw new SystemException(msg);
    }
  }

  public static void requireMinLength(String value, int min, String msg) throws SystemException {
    checkMinLength(value, min, msg);
  }

  public static void checkMaxLength(String value, int max, String msg) throws SystemException {
    // Null passes here, so pair this with checkNotEmpty when the field is required.
    if (value != null && value.length() > max) {
      throw new SystemException(msg);
    }
  }

  public static void requireMaxLength(String value, int max, String msg) throws SystemException {
    checkMaxLength(value, max, msg);
  }

  /* ---- letters and digits ---- */

  /**
   * Fails unless the value holds at least one letter and at least one digit.
   */
  public static void checkLettersAndDigits(String value, String msg) throws SystemException {
    // find searches anywhere in the value: "abc123" passes, while "abcdef" and "123456" fail.
    if (value == null || !LETTER.matcher(value).find() || !DIGIT.matcher(value).find()) {
      throw new SystemException(msg);
    }
  }

  public static void requireLettersAndDigits(String value, String msg) throws SystemException {
    checkLettersAndDigits(value, msg);
  }

  public static void checkDigitsAndLetters(String value, String msg) throws SystemException {
    checkLettersAndDigits(value, msg);
  }

  /* ---- legal characters ---- */

  public static void checkLegalChars(String value, String msg) throws SystemException {
    // matches needs every char in range, so "" passes here, while a space or a non-ASCII letter
    // fails.
    if (value == null || !LEGAL_CHARS.matcher(value).matches()) {
      throw new SystemException(msg);
    }
  }

  public static void checkLegalCharacters(String value, String msg) throws SystemException {
    checkLegalChars(value, msg);
  }

  public static void checkIllegalChars(String value, String msg) throws SystemException {
    // Applies the same rule as checkLegalChars: it throws when the value holds any character
    // outside the allowed set.
    checkLegalChars(value, msg);
  }

  public static void requireValidChars(String value, String msg) throws SystemException {
    checkLegalChars(value, msg);
  }

  /* ---- phone and code ---- */

  /**
   * An 11-digit mobile number starting with 1.
   */
  public static void checkPhone(String value, String msg) throws SystemException {
    if (value == null || !PHONE.matcher(value).matches()) {
      throw new SystemException(msg);
    }
  }

  /**
   * 4 to 6 digits.
   */
  public static void checkVerificationCode(String value, String msg) throws SystemException {
    if (value == null || !VERIFICATION_CODE.matcher(value).matches()) {
      throw new SystemException(msg);
    }
  }
}
