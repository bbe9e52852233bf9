/*
 * Holds the rules requests and forms depend on: the signing token, the phone, QQ, password,
 * account and email checks, and emptiness, plus the pages built from HTML assets. The Enclosed
 * runner lets a plain JUnit class and a Robolectric class live in one file, so only the asset
 * tests pay for starting the application.
 */
package com.quarovo.utils;

import com.quarovo.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: request signing, the input checks, and the pages built from assets. */
@RunWith(Enclosed.class)
public class StringUtilsTest {

    /** Plain JUnit: no Android needed. */
    public static class Rules {

        /**
         * The token sorts the names, ANDs each one byte by byte with the salt up to the shorter
         * length, joins the results and takes the lower-case hex MD5.
         */
        @Test
        public void tokenIsTheLowerCaseMd5OfTheSortedSaltedNames() throws Exception {
            // salt: byte-wise AND with "#opendoor&^", cut to the shorter of the two
            assertEquals(" h`dd", StringUtils.addSalt("phone"));
            // A name longer than the salt is cut: the 14 characters of appVersionCode give 11,
            // while phone keeps its 5.
            assertEquals("!`pDd`cib&B", StringUtils.addSalt("appVersionCode"));

            List<String> names = Arrays.asList("phone", "code", "psw", "apiCode", "os", "appVersion", "appVersionCode");
            List<String> sorted = new ArrayList<>(names);
            // Natural String order, so the names are signed as apiCode, appVersion,
            // appVersionCode, code, os, phone, psw.
            Collections.sort(sorted);
            byte[] salt = "#opendoor&^".getBytes(StandardCharsets.US_ASCII);
            StringBuilder salted = new StringBuilder();
            for (String name : sorted) {
                byte[] b = name.getBytes(StandardCharsets.US_ASCII);
                for (int i = 0; i < Math.min(b.length, salt.length); i++) {
                    salted.append((char) (b[i] & salt[i]));
                }
            }
            StringBuilder expected = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(salted.toString().getBytes(StandardCharsets.US_ASCII))) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte prints
                // as exactly two hex digits.
                expected.append(String.format("%02x", b & 0xff));
            }

            assertEquals(expected.toString(), StringUtils.getToken(new ArrayList<>(names)));
            // the caller's own names may come in any order (the common names follow them, as addListParams adds them)
            assertEquals(expected.toString(), StringUtils.getToken(new ArrayList<>(Arrays.asList(
                    "psw", "phone", "code", "apiCode", "os", "appVersion", "appVersionCode"))));
        }

        @Test
        public void mobileAndQqNumbers() {
            // Eleven digits beginning 13, 14, 15 or 18 pass; 17, ten or twelve digits, a leading 2
            // and a letter are refused.
            for (String ok : new String[]{"13812345678", "14700000000", "15912345678", "18800000000"}) {
                assertTrue(ok, StringUtils.isMobile(ok));
            }
            for (String bad : new String[]{"17012345678", "1381234567", "138123456789", "23812345678", "1381234567a", ""}) {
                assertFalse(bad, StringUtils.isMobile(bad));
            }
            // QQ numbers run from 5 to 12 digits with no leading zero.
            assertTrue(StringUtils.isQQ("10000"));
            assertTrue(StringUtils.isQQ("123456789012"));
            for (String bad : new String[]{"1234", "01234", "12a45", ""}) {
                assertFalse(bad, StringUtils.isQQ(bad));
            }
        }

        @Test
        public void passwordsAndAccountNames() {
            for (String ok : new String[]{"abc123", "abcdef", "A1b2C3d4E5f6G7h8I9j0"}) {
                // Passwords are 6 to 20 letters and digits with at least one letter; a digit is
                // not required.
                assertTrue(ok, StringUtils.IsPassword(ok));
            }
            // no letter, too short, too long, a sign or a space
            for (String bad : new String[]{"123456", "ab123", "A1b2C3d4E5f6G7h8I9j0k", "abc_123", "abc 123"}) {
                assertFalse(bad, StringUtils.IsPassword(bad));
            }
            for (String ok : new String[]{"a", "_", "user_1", "abcdefghij0123456789"}) {
                // Account names are 1 to 20 letters, digits or underscores, but not digits alone.
                assertTrue(ok, StringUtils.isRightAccount(ok));
            }
            // only digits, 21 characters, a dash, not latin
            for (String bad : new String[]{"12345", "abcdefghij0123456789k", "user-1", "用户", ""}) {
                assertFalse(bad, StringUtils.isRightAccount(bad));
            }
        }

        @Test
        public void emailAddresses() {
            for (String ok : new String[]{"a.b-c_d@mail.example.com", "x@example.cn", "x@[192.168.0.1]"}) {
                assertTrue(ok, StringUtils.isEmail(ok));
            }
            // An address needs a dotted domain whose last part is neither one letter nor seven.
            for (String bad : new String[]{"a@b", "a@b.c", "a@b.toolong", "a b@c.com", "@c.com", "abc.com"}) {
                assertFalse(bad, StringUtils.isEmail(bad));
            }
        }

        @Test
        public void emptyMeansNullBlankOrTheWordNull() {
            // The word null counts as empty in any case and after trimming.
            for (String empty : new String[]{null, "", " \t\n", "null", " NULL "}) {
                assertTrue(String.valueOf(empty), StringUtils.isEmpty(empty));
            }
            assertFalse(StringUtils.isEmpty(" a "));

            // isEquals compares all its arguments ignoring case; an empty one, or the word null,
            // makes it false.
            assertTrue(StringUtils.isEquals("abc1", "ABC1", "Abc1"));
            assertFalse(StringUtils.isEquals("abc1", "abc2"));
            assertFalse(StringUtils.isEquals("abc1", "abc1", ""));
            assertFalse(StringUtils.isEquals("null", "null"));
        }
    }

    /** Robolectric: the asset readers need the application. */
    @RunWith(RobolectricTestRunner.class)
    public static class Assets {

        @Before
        public void setUp() throws Exception {
            Host.freshApp();
        }

        @Test
        public void htmlAssetIsReadAsOneLineAndAMissingOneGivesNull() {
            // Reads the asset with the application's context; the line breaks are dropped.
            String html = StringUtils.getHtmlData(RuntimeEnvironment.getApplication(), "aboutus.html");
            assertTrue(html, html.startsWith("<!DOCTYPE html>") && html.endsWith("</html>"));
            assertFalse(html.contains("\n"));
            // A missing asset gives null rather than throwing.
            assertNull(StringUtils.getHtmlData(RuntimeEnvironment.getApplication(), "missing.html"));
        }

        @Test
        public void articlePageHasEachValueInItsPlace() {
            // Arguments in order: icon address, title, author, publish time, view count and body.
            String html = StringUtils.getReplaceHtmlData("http://h/a.png", "Doors & <Locks>", "Li", "2016-08-01", "42",
                    "<p>text<img src=\"http://h/b.png\"></p>");
            // The title is HTML-escaped, while the body goes in unchanged, as the check below
            // shows.
            assertTrue(html, html.contains("<h1>Doors &amp; &lt;Locks&gt;</h1>"));
            assertTrue(html, html.contains("<img src=\"http://h/a.png\"> Li &nbsp; 2016-08-01 &nbsp; "));
            assertTrue(html, html.contains(" 42</div>"));
            assertTrue(html, html.contains("<div class=\"body\"><p>text<img src=\"http://h/b.png\"></p></div>"));
            // Each placeholder name in the template must have been replaced.
            for (String placeholder : new String[]{"icon", "newstitle", "authorhhaha", "publicTime", "viewNum", "mainNews"}) {
                assertFalse(placeholder, html.contains(placeholder));
            }

            String about = StringUtils.getReplaceAboutUsData("<p>about</p>");
            assertTrue(about, about.contains("<body><p>about</p></body>"));
            assertFalse(about.contains("mainNews"));
        }
    }
}
