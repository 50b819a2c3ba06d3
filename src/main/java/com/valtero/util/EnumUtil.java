/*
 * Maps integer codes to named enum constants for JSON, with every enum built the same way. Each
 * constant holds a boxed Integer code. Jackson writes a constant as that code through the
 * @JsonValue method value() and reads it back through the @JsonCreator method fromValue. Lookup is
 * by stored code rather than by ordinal, so codes need not be contiguous. A non-null code that
 * matches no constant falls back to the zero-coded constant, and a null code gives null.
 */
package com.valtero.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public class EnumUtil {

	/**
	 * 文章（博客）项类型
	 */
	public enum EnumArticalType {
		/**
		 * The code 0 here is the fallback that fromValue returns for any unmatched non-null code,
		 * so None doubles as "unknown".
		 */
		None(Integer.valueOf(0)),
		Normal(Integer.valueOf(1));

		private final Integer value;

		EnumArticalType(Integer v) {
			this.value = v;
		}

		/**
		 * Jackson emits this int instead of the constant name, so Normal serializes as 1 rather
		 * than "Normal".
		 */
		@JsonValue
		public int value() {
			return value.intValue();
		}

		/**
		 * fromValue scans values() in declaration order and returns the first constant whose code
		 * matches. A null input returns null rather than None, so an absent field stays null while
		 * an unknown code such as 9 becomes None.
		 */
		@JsonCreator
		public static EnumArticalType fromValue(Integer val) {
			if (val != null) {
				for (EnumArticalType type : values()) {
					// The boxed codes are compared as ints because == on two Integer objects
					// compares identity and would miss equal values outside the small boxed cache.
					if (type.value.intValue() == val.intValue()) {
						return type;
					}
				}
				return None;
			}
			return null;
		}
	};

	/**
	 * 收藏的招聘信息类型
	 */
	public enum CollectRecruitType {
		None(Integer.valueOf(0)), 
		Social(Integer.valueOf(1)),
		Campus(Integer.valueOf(2)),
		Practice(Integer.valueOf(3)),
		PartTime(Integer.valueOf(4)),
		Forum(Integer.valueOf(5)),
		FaceTest(Integer.valueOf(6));

		private final Integer value;

		CollectRecruitType(Integer v) {
			this.value = v;
		}

		@JsonValue
		public int value() {
			return value.intValue();
		}

		@JsonCreator
		public static CollectRecruitType fromValue(Integer val) {
			if (val != null) {
				for (CollectRecruitType type : values()) {
					if (type.value.intValue() == val.intValue()) {
						return type;
					}
				}
				return None;
			}
			return null;
		}
	}

	/**
	 * 简历类型
	 */
	public enum EnumResumeType {
		None(Integer.valueOf(0)), 
		Social(Integer.valueOf(1)),
		Campus(Integer.valueOf(2));

		private final Integer value;

		EnumResumeType(Integer v) {
			this.value = v;
		}

		@JsonValue
		public int value() {
			return value.intValue();
		}

		@JsonCreator
		public static EnumResumeType fromValue(Integer val) {
			if (val != null) {
				for (EnumResumeType type : values()) {
					if (type.value.intValue() == val.intValue()) {
						return type;
					}
				}
				return None;
			}
			return null;
		}
	}

	/**
	 * 消息提醒类型
	 */
	public enum EnumMsgType {
		None(Integer.valueOf(0)), 
		PushAds(Integer.valueOf(1)),
		DeliveryFeedback(Integer.valueOf(2)),
		ForumCollecttedExpireRemind(Integer.valueOf(3)),
		InterviewRemind(Integer.valueOf(4)),
		AccountBindRemind(Integer.valueOf(5)),
		/**
		 * The code 101 breaks the 0–5 run, but lookup by stored value still resolves 101 to this
		 * constant even though its ordinal is 6.
		 */
		ZLZWRemind(Integer.valueOf(101));

		private final Integer value;

		EnumMsgType(Integer v) {
			this.value = v;
		}

		@JsonValue
		public int value() {
			return value.intValue();
		}

		@JsonCreator
		public static EnumMsgType fromValue(Integer val) {
			if (val != null) {
				for (EnumMsgType type : values()) {
					if (type.value.intValue() == val.intValue()) {
						return type;
					}
				}
				return None;
			}
			return null;
		}
	};

	public enum EnumUserOpenAuthPlatform {
		None(Integer.valueOf(0)),
		QQ(Integer.valueOf(1));

		private final Integer value;

		EnumUserOpenAuthPlatform(Integer v) {
			this.value = v;
		}

		@JsonValue
		public int value() {
			return value.intValue();
		}

		@JsonCreator
		public static EnumUserOpenAuthPlatform fromValue(Integer val) {
			if (val != null) {
				for (EnumUserOpenAuthPlatform type : values()) {
					if (type.value.intValue() == val.intValue()) {
						return type;
					}
				}
				return None;
			}
			return null;
		}
	};

	/**
	 * 用户登陆方式
	 */
	public enum EnumUserLoginType {
		Login_by_None(Integer.valueOf(0)),
		Login_by_phone(Integer.valueOf(1)),
		Login_by_qq(Integer.valueOf(2)),
		Login_by_email(Integer.valueOf(3));
		
		private final Integer value;
		
		EnumUserLoginType(Integer v) {
			this.value = v;
		}
		
		@JsonValue
		public int value() {
			return value.intValue();
		}
		
		@JsonCreator
		public static EnumUserLoginType fromValue(Integer val) {
			if (val != null) {
				for (EnumUserLoginType type : values()) {
					if (type.value.intValue() == val.intValue()) {
						return type;
					}
				}
				// This enum has no None constant, so its unmatched-code fallback is Login_by_None,
				// which carries code 0.
				return Login_by_None;
			}
			return null;
		}
	}
}
