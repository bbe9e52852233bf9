/*
 * Static string helpers for request-token hashing, file-size text, input validation by regular
 * expressions, and filling HTML templates read from assets. getToken sorts its names with
 * getAlphabetOrderStr, which compares through singleSort, masks each one with addSalt and hashes
 * the concatenation. getReplaceAboutUsData and getReplaceHtmlData load a template through
 * getHtmlData and replace placeholder words in it. The remaining helpers are independent and keep
 * no state.
 */
package com.quarovo.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包 
 */
public class StringUtils {

	/**
	 * 得到token
	 */
	public static String getToken(List<String> list) {
		StringBuffer sb = new StringBuffer();
		// Sorts the caller's list in place, so the list passed in is reordered; e.g. [b, a]
		// becomes [a, b], and each salted part is then appended in that order before hashing.
		list = getAlphabetOrderStr(list);
		for (int i = 0; i < list.size(); i++) {
			sb.append(addSalt(list.get(i)));
		}
		return MD5Util.getMD5(sb.toString()).toLowerCase();
	}

	/**
	 * 字符串加盐
	 *
	 * @return 返回拼接字符串
	 */
	public static String addSalt(String str) {
		byte[] b = str.getBytes();
		byte[] saltBytes = "#opendoor&^".getBytes();
		int minLength = b.length;
		// The result is as long as the shorter of the two byte arrays, and each byte is the
		// bitwise AND of the input and salt bytes at that index, so input past the salt's length
		// is dropped; both conversions use the platform default charset.
		if (minLength <= saltBytes.length) {
			minLength = b.length;
		} else {
			minLength = saltBytes.length;
		}
		byte[] temp = new byte[minLength];
		for (int i = 0; i < minLength; i++) {
			temp[i] = (byte) (b[i] & saltBytes[i]);
		}

		return new String(temp);
	}

	/**
	 * 以字典序给字符串排序
	 */
	public static List<String> getAlphabetOrderStr(List<String> strs) {
		String strTemp;
		String currStr;
		String compareStr;
		String[] strArr = new String[strs.size()];
		strArr = strs.toArray(strArr);
		// Exchange sort: position i is swapped with every later j whose string compares larger
		// under singleSort, e.g. [b, a, c] swaps at i=0, j=1 to give [a, b, c]; an empty or
		// one-item list skips the loops, and the result is written back into the same list.
		for (int i = 0; i < strArr.length - 1; i++) {
			for (int j = i; j < strArr.length; j++) {

				currStr = strArr[i];

				compareStr = strArr[j];
				if (singleSort(currStr, compareStr)) {
					strTemp = strArr[i];
					strArr[i] = strArr[j];
					strArr[j] = strTemp;
				}
			}
		}
		strs.clear();
		for (int i = 0; i < strArr.length; i++) {
			strs.add(strArr[i]);
		}

		return strs;
	}

	/**
	 * 排序
	 * @return 当前字符串在公共长度内大于比较字符串时返回true
	 */
	private static boolean singleSort(String currStr, String compareStr) {
		boolean isAppear = false;
		int minLength = currStr.length();
		if (currStr.length() <= compareStr.length()) {
			// 如果当前字符串比较短，就拿当前的作为对比
			minLength = currStr.length();
		} else {
			// 如果比较的字符串比较短，就拿比较的作为对比
			minLength = compareStr.length();
		}
		// Only the common prefix is compared, so when one string is a prefix of the other, like ab
		// and abc, false is returned and the pair stays unswapped.
		for (int i = 0; i < minLength; i++) {
			if (currStr.charAt(i) > compareStr.charAt(i)) {
				isAppear = true;
				break;
			} else if (currStr.charAt(i) < compareStr.charAt(i)) {
				break;
			}
			if (i == minLength - 1) {
				// 对比到最短字符串的最后一位还没比较出大小，则不交换
				break;
			}
		}
		return isAppear;
	}

	/**
	 * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null、空字符串或"null"，返回true
	 *
	 * @param input 若输入字符串为null或空字符串，返回true
	 * @return boolean
	 */
	public static boolean isEmpty(String input) {
		// Whitespace-only input and the word null in any case also count as empty.
		return input == null || "".equalsIgnoreCase(input.trim()) || "null".equalsIgnoreCase(input.trim());
	}

	/**
	 * 判断所有字符串是否都非空且相等（忽略大小写）
	 *
	 * @param agrs 传入的字符串
	 * @return 都非空且相等返回true，否则返回false
	 */
	public static boolean isEquals(String... agrs) {
		String lastString = null;
		// Each string is compared case-insensitively only with the one before it; no arguments
		// gives true.
		for (int i = 0; i < agrs.length; i++) {
			String string = agrs[i];
			if (isEmpty(string)) {
				return false;
			} else {
				if (lastString != null) {
					if (!string.equalsIgnoreCase(lastString)) {
						return false;
					}
				}
				lastString = string;
			}
		}
		return true;
	}

	/**
	 * 格式化文件大小
	 */
	public static String formatFileSize(long len) {
		return formatFileSize(len, false);
	}

	public static String formatFileSize(long len, boolean keepZero) {
		String size;
		DecimalFormat formatKeepTwoZero = new DecimalFormat("#.00");
		DecimalFormat formatKeepOneZero = new DecimalFormat("#.0");
		// Sizes are cut by integer division, not rounded: 1536 gives 1536*100/1024 = 150, then
		// 150/100F = 1.5, so 1.5KB.
		if (len < 1024) {
			size = String.valueOf(len + "B");
		} else if (len < 10 * 1024) {
			// 保留两位小数
			size = String.valueOf((len * 100 / 1024) / 100F) + "KB";
		} else if (len < 100 * 1024) {
			// 保留一位小数
			size = String.valueOf((len * 10 / 1024) / 10F) + "KB";
		} else if (len < 1024 * 1024) {
			// 去掉小数位
			size = String.valueOf((len / 1024)) + "KB";
		} else if (len < 10 * 1024 * 1024) {
			// 保留两位小数
			if (keepZero) {
				// keepZero pads the decimals: exactly 1048576 gives 1.0MB without it and 1.00MB
				// with the #.00 format.
				size = formatKeepTwoZero.format((len * 100 / 1024 / 1024) / 100F) + "MB";
			} else {
				size = String.valueOf((len * 100 / 1024 / 1024) / 100F) + "MB";
			}
		} else if (len < 100 * 1024 * 1024) {
			// 保留一位小数
			if (keepZero) {
				size = formatKeepOneZero.format((len * 10 / 1024 / 1024) / 10F) + "MB";
			} else {
				size = String.valueOf((len * 10 / 1024 / 1024) / 10F) + "MB";
			}
		} else if (len < 1024 * 1024 * 1024) {
			// 去掉小数位
			size = String.valueOf((len / 1024 / 1024)) + "MB";
		} else {
			// 保留两位小数
			size = String.valueOf((len * 100 / 1024 / 1024 / 1024) / 100F) + "GB";
		}
		return size;
	}

	/**
	 * 判断手机号是否合法
	 *
	 * @return true:是 false:不是
	 */
	public static boolean isMobile(String mobiles) {
		String telRegex = "[1][3458]\\d{9}";// "[1]"代表第1位为数字1，"[3458]"代表第二位可以为3、4、5、8中的一个，"\\d{9}”代表后面是可以是0～9的数字，有9位。

		return mobiles.matches(telRegex);

	}

	/**
	 * 判断qq是否合法
	 */
	public static boolean isQQ(String qq) {
		String qqRegex = "[1-9][0-9]{4,}";// 正则表达式

		return qq.matches(qqRegex);

	}

	/**
	 * 判断密码是否合法
	 */
	public static boolean IsPassword(String str) {
		// The lookahead limits the whole string to 6 to 20 ASCII letters or digits, and the body
		// then needs at least one letter, so an all-digit password fails.
		String regex = "(?=^[0-9a-zA-Z]{6,20}$)\\w*[a-zA-Z]+\\w*";// 正则表达式
		return str.matches(regex);
	}

	/**
	 * 判断邮箱是否合法
	 *
	 * @return 如果是符合的的邮箱格式,则返回true;否则false
	 */
	public static boolean isEmail(String email) {
		// The domain is either a bracketed dotted numeric prefix or dot-separated labels, and it
		// ends in 2 to 4 letters or 1 to 3 digits with an optional closing bracket.
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 判断账号是否合法
	 *
	 * @return 判断账号是否合法
	 */
	public static boolean isRightAccount(String accountName) {
		String str = "(?=^[0-9a-zA-Z_]{1,20}$)\\w*[a-zA-Z_]+\\w*";// 数字、字母、下划线组成，不能是纯数字，允许的长度1-20个字符
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(accountName);
		return m.matches();
	}

	/**
	 * 读取assets中文件的内容，读取失败返回null
	 */
	public static String getHtmlData(Context context, String assetsFileName) {
		String content = null;
		InputStream open =  null;
		InputStreamReader inputStreamReader =  null;
		BufferedReader br =  null;
		StringBuffer sb = new StringBuffer();
		try {
			open = context.getResources().getAssets().open(assetsFileName);
			inputStreamReader = new InputStreamReader(open);
			br = new BufferedReader(inputStreamReader);
			String s = "";
			// Lines are appended without separators, so the template's line breaks are lost before
			// the final trim.
			while((s=br.readLine()) != null){
				sb.append(s);
			}
			br.close();
			inputStreamReader.close();
			open.close();
			content = sb.toString().trim();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// On an IOException content stays null, and on that path too the reader and stream are
			// passed to IOUtils.close.
			IOUtils.close(br);
			IOUtils.close(open);
		}
		return content;
	}
    public static String getReplaceAboutUsData(String mainNews) {

        // The asset must be readable, because the null that getHtmlData returns on failure is
        // dereferenced here.
        return getHtmlData(UIUtils.getContext(), "aboutus.html")
                .replace("mainNews", mainNews);
    }

    /**
     * 加载网络新闻详情
     */
	public static String getReplaceHtmlData(String icon,String newstitle, String author, String publicTime, String viewNum,
			String mainNews) {
		// Every field except mainNews is HTML-escaped, while mainNews goes in as markup. The
		// replacements run one after another over the whole text, so an inserted value containing
		// a later placeholder word is rewritten as well.
		return getHtmlData(UIUtils.getContext(), "detail.html")
				.replace("icon", TextUtils.htmlEncode(icon))
				.replace("newstitle", TextUtils.htmlEncode(newstitle))
				.replace("authorhhaha", TextUtils.htmlEncode(author))
				.replace("publicTime", TextUtils.htmlEncode(publicTime))
				.replace("viewNum", TextUtils.htmlEncode(viewNum))
				.replace("mainNews", mainNews);
	}
	/**
	 * 将以"_"分隔的msgId字符串拆分为列表
	 */
	public static List<String> getMsgIdFromSp(String msgId) {
		List<String> noteMsgIds = new ArrayList<>();
		// split drops trailing empty parts, so a_b_ gives [a, b].
		String[] split = msgId.split("_");
		for (int i = 0; i < split.length; i++) {
			noteMsgIds.add(split[i]);
		}
		return noteMsgIds;
	}
	/**
	 * 性别的替换
	 * 1表示先生
	 * 2表示女士
	 * 3表示保密
	 */
	public static String replaceSexToNum(String sex) {
		// Any other value, including null, is returned unchanged.
		if ("先生".equals(sex)) {
			sex = "1";
		}else if ("女士".equals(sex)) {
			sex = "2";
		}else if ("保密".equals(sex)) {
			sex = "3";
		}
		return sex;
	}
}
