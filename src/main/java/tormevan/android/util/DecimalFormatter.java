package tormevan.android.util;

import java.math.BigDecimal;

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
		// one zero. Large and tiny amounts print as 1.0E7 there; their plain digits are wanted here.
		String value = floatNumber + "";
		if(value.contains("E")){
			value = new BigDecimal(value).toPlainString();
		}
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
	
	/**
	 * Whether the text of an amount field reads as a number.
	 * 
	 * @param text The text of an amount field, not null.
	 * @return true if Double.valueOf parses the text, false otherwise.
	 */
	public static boolean isNumber(String text){
		try{
			Double.valueOf(text);
			return true;
		}catch (NumberFormatException e){
			return false;
		}
	}
}
