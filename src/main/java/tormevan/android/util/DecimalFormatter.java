package tormevan.android.util;

/**
 * Utility that formats the float number as decimal.
 * 
 */
public final class DecimalFormatter {
	
	/**
	 * Format the float numbers to numbers with two decimals.
	 * 
	 * @param floatNumber Float number to be formatted.
	 * @return The formatted number, which has two decimals, represented as String.
	 */
	public static String formatTwoDecimals(float floatNumber){
		// Float.toString always has at least one digit after the point, so padding adds at most
		// one zero.
		String value = floatNumber + "";
		if(value.contains(".")){
			// 如果小数点后没有两位，则补0
			if(value.indexOf(".") + 3 > value.length()){
				for(int i = 0; i < value.indexOf(".") + 3 - value.length(); i ++){
					value += "0";
				}
			}
			// only show two decimals.
			value = value.substring(0,value.indexOf(".")+3);
		}else{
			value = value + ".00";
		}
		
		return value;
	}
}
