/*
 * Holds string fields whose values come from StringDecoder.decode, arranged as a top-level set
 * plus eight nested groups, seven of which hold a further inner interface. Each initializer is a
 * method call, so none of these fields is a compile-time constant: readers fetch them at run time
 * and nothing is inlined into other classes. The first read of a field in a given interface starts
 * that interface's initialization, which runs its decode calls in declaration order. Outer and
 * inner interfaces initialize separately, so reading one group's field never runs another group's
 * decode calls.
 */
package unnamed;

/**
 * 文字定数をまとめるインターフェースです。
 */
public interface StringConstants4 {

	/**
	 * Interface fields are implicitly public, static and final, so these modifiers are redundant.
	 * The value is set once when StringConstants4 finishes initializing. An exception thrown by
	 * decode surfaces as ExceptionInInitializerError on first access, and later accesses to the
	 * interface then fail with NoClassDefFoundError.
	 */
	public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
	public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
	/**
	 * A class that implements StringConstants4 can use these three top-level fields by simple
	 * name, but fields of the nested groups still need their group prefix.
	 */
	public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});

	/**
	 * Each group declares its own textA, which hides the enclosing interface's textA. Inside the
	 * group the simple name means the group's field, so code elsewhere must qualify it, for
	 * example ConstantsGroupOne.textA versus StringConstants4.textA.
	 */
	interface ConstantsGroupOne {
		// 第一固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		/**
		 * Member interfaces are implicitly static, so this one is reached as
		 * ConstantsGroupOne.ConstantsGroupOneInner. Its fields are decoded only when one of them
		 * is first read, independently of ConstantsGroupOne.
		 */
		interface ConstantsGroupOneInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}

	interface ConstantsGroupThree {
		// 第三固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		/**
		 * Reading ConstantsGroupThreeInner.textB runs the decode calls for textA, textB and textC,
		 * in that order, but not the one for ConstantsGroupThree.textA.
		 */
		interface ConstantsGroupThreeInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}

	interface ConstantsGroupFour {
		// 第四固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		interface ConstantsGroupFourInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
			/**
			 * The names here are not in alphabetical order, since textF is declared before textC.
			 * Initialization follows the written order, so decode is called for textA, textF,
			 * textH and so on down the list, not in name order.
			 */
			public static final String textF = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textH = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textG = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textD = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textE = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}

	interface ConstantsGroupTwo {
		// 第二固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		/**
		 * This inner group also lists textC before textB, which only affects the sequence of
		 * decode calls.
		 */
		interface ConstantsGroupTwoInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}

	interface ConstantsGroupSix {
		// 第六固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		/**
		 * The largest group. Past textZ the names continue with two-letter suffixes from textAa to
		 * textBb, so a field added after textBb needs a name not already used, because the
		 * compiler rejects duplicate field names within one interface.
		 */
		interface ConstantsGroupSixInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textD = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textE = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textF = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textG = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textH = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textI = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textJ = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textK = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textL = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textM = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textN = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textO = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textP = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textQ = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textR = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textS = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textT = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textU = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textV = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textW = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textX = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textY = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textZ = StringDecoder.decode(new byte[] {}, new byte[] {});
			/**
			 * The naming scheme switches here from one-letter to two-letter suffixes. The change
			 * has no effect on behaviour, since each field is still initialized in textual order.
			 */
			public static final String textAa = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAb = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAc = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAd = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAe = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAf = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAg = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAh = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAi = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAj = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAk = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAl = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAm = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAn = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAo = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAp = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAq = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAr = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAs = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAt = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAu = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAv = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAw = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAx = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAy = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textAz = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textBa = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textBb = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}

	interface ConstantsGroupFive {
		// 第五固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		/**
		 * This inner interface has a single field. Reading it initializes only
		 * ConstantsGroupFiveInner, not ConstantsGroupFive.
		 */
		interface ConstantsGroupFiveInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}

	/**
	 * Unlike the other groups, ConstantsGroupEight has no inner interface and declares its three
	 * fields directly. Reading any one of them runs the decode calls for all three in order.
	 */
	interface ConstantsGroupEight {
		// 第八固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
		/**
		 * These fields are named textB and textC and sit alongside textA. They do not hide any
		 * field of the top-level interface other than the one with the same name.
		 */
		public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
		public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});
	}

	interface ConstantsGroupSeven {
		// 第七固定文字定数
		public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});

		/**
		 * The inner interface of the seventh group again declares textB after textD. Code that
		 * reads these fields is unaffected, since each name resolves to its own field whatever the
		 * declaration order.
		 */
		interface ConstantsGroupSevenInner {
			public static final String textA = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textC = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textD = StringDecoder.decode(new byte[] {}, new byte[] {});
			public static final String textB = StringDecoder.decode(new byte[] {}, new byte[] {});
		}
	}
}
