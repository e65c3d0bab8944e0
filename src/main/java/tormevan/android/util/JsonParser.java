/*
 * Builds model objects from JSON: tax brackets and per-city social insurance rates from asset
 * files, and the version record from a server response. Asset text comes through readAssetText,
 * which opens the file with AssetUtil and joins its lines; the parsers then walk org.json objects
 * and copy values into Bracket, InsuranceRates or AppVersion. The parsers log a JSONException
 * instead of throwing it, so callers get whatever was built before the failure.
 */
package tormevan.android.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tormevan.android.lifecalculator.tax.model.Bracket;
import tormevan.android.lifecalculator.tax.model.InsuranceRates;
import tormevan.android.lifecalculator.tax.model.AppVersion;

/**
 * Parse json object to generate some specific objects. 
 * 
 */
public final class JsonParser {
	
	/**
	 * Resolve the tax bracket data from JSON to list of object Bracket.
	 *  
	 * @param context Context to read the asset file
	 * @param path The path to the JSON file that stores the tax bracket data
	 * @return List of object Bracket. Return empty list if exception appear.
	 */
	public static List parseTaxBrackets(Context context, String path){
		// Created before parsing, so invalid JSON yields an empty list, while an error partway
		// through the array keeps the brackets already added.
		List brackets = new ArrayList();
		
		String jsonString = readAssetText(context, path);
		
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// A missing min starts the bracket at 0 and a missing max leaves it unbounded:
				// {"min":80000,"lose":15160,"rate":0.45} gives lowerLimit 80000 and upperLimit
				// Integer.MAX_VALUE.
				int min = jsonObject.has("min") ? jsonObject.getInt("min") : 0;
				int max = jsonObject.has("max") ? jsonObject.getInt("max") : Integer.MAX_VALUE;
				// lose and rate have no default, so a missing key throws JSONException and ends
				// the loop; rate is kept as given, without the 0.01 scaling used for insurance
				// spreads.
				float loseNum = (float)jsonObject.getDouble("lose");
				float rateNum = (float)jsonObject.getDouble("rate");
				
				Bracket bracket = new Bracket();
				bracket.upperLimit = max;
				bracket.lowerLimit = min;
				bracket.rate = rateNum;
				bracket.deduction = loseNum;
				
				// List order follows the order of the JSON array.
				brackets.add(bracket);
			}
		} catch (JSONException e) {
			// Logged only; the caller cannot tell a short list from a complete one.
			Log.e("ParseJsonUtil", e.toString());
		}
		
		return brackets;
	}
	
	/**
	 * Read the text content of exact file in asset directory.
	 * 
	 * @param context Context of current running environment
	 * @param key The name of file that to read
	 * @return Text content of the file to read
	 */
	private static String readAssetText(Context context, String key){

		InputStream inputStream = AssetUtil.openAsset(context, key);
		
		// Decodes the asset with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder builder = new StringBuilder();
		String line = "";
		try {
			// readLine drops line breaks and nothing replaces them, so the lines are concatenated;
			// JSON accepts this because newlines only separate tokens.
			while((line = reader.readLine()) != null){
				builder.append(line);
			}
			reader.close();
		} catch (IOException e) {
			Log.e("ParseJsonUtil", e.toString());
		}
		
		// After an IOException this returns whatever text was read before it.
		return builder.toString();
	}

	/**
	 * 1) Convert json string to object InsuranceRates;<br />
	 * 2) Return the social insurance rate data in a list.
	 * 
	 * @param context Context to read the asset file
	 * @return List of object InsuranceRates. List is empty if exception occurs.
	 */
	public static List parseSocialInsuranceRates(Context context){
		List socialInsuranceRateList = new ArrayList();
		// The asset path is fixed; its root must hold an object named five_pension_one_funds_rate
		// whose keys are city names.
		String jsonString = readAssetText(context, "rates/five_one_rate.json");
		
		try {
			JSONObject allCities = new JSONObject(jsonString).getJSONObject("five_pension_one_funds_rate");
			// Each key becomes one InsuranceRates entry, added in the order keys() yields them,
			// and the key itself becomes the name.
			Iterator<String> cities =  allCities.keys();
			while(cities.hasNext()){
				String cityName = cities.next();
				InsuranceRates rates = new InsuranceRates();
				
				rates.name = cityName;
				JSONObject city = allCities.getJSONObject(cityName);
				// getString gives "null" both for a JSON null and for the literal string "null",
				// so either sets the field to 0; a missing key throws JSONException, ending the
				// loop with earlier cities kept.
				if(city.getString("id").equals("null"))
					rates.id = 0;
				else
				rates.id = city.getInt("id");
				if(city.getString("area_id").equals("null"))
					rates.areaId = 0;
				else
				rates.areaId = city.getInt("area_id");
				// Minimum, maximum and value-added amounts are copied unscaled as floats.
				if(city.getString("min_wave").equals("null"))
					rates.minWave = 0;
				else
				rates.minWave = (float) city.getDouble("min_wave");
				if(city.getString("pension_min").equals("null"))
					rates.pensionMin = 0;
				else
				rates.pensionMin = (float)city.getDouble("pension_min");
				if(city.getString("pension_max").equals("null"))
					rates.pensionMax = 0;
				else
				rates.pensionMax = (float)city.getDouble("pension_max");
				// Every field named spread is stored as a fraction: a value of 8 becomes 8 × 0.01
				// = 0.08, and 0.5 becomes 0.005.
				if(city.getString("pension_spread").equals("null"))
					rates.pensionSpread = 0;
				else
				rates.pensionSpread = (float) (city.getDouble("pension_spread")*0.01);
				if(city.getString("pension_company_spread").equals("null"))
					rates.pensionCompanySpread = 0;
				else
				rates.pensionCompanySpread = (float) (city.getDouble("pension_company_spread")*0.01);
				if(city.getString("unemployment_min").equals("null"))
					rates.unemploymentMin = 0;
				else
				rates.unemploymentMin = (float) city.getDouble("unemployment_min");
				if(city.getString("unemployment_max").equals("null"))
					rates.unemploymentMax = 0;
				else
				rates.unemploymentMax = (float) city.getDouble("unemployment_max");
				if(city.getString("unemployment_spread").equals("null"))
					rates.unemploymentSpread = 0;
				else
				rates.unemploymentSpread = (float) (city.getDouble("unemployment_spread")*0.01);
				if(city.getString("unemployment_company_spread").equals("null"))
					rates.unemploymentCompanySpread = 0;
				else
				rates.unemploymentCompanySpread = (float) (city.getDouble("unemployment_company_spread")*0.01);
				if(city.getString("medical_min").equals("null"))
					rates.medicalMin = 0;
				else
				rates.medicalMin = (float) (city.getDouble("medical_min"));
				if(city.getString("medical_max").equals("null"))
					rates.medicalMax = 0;
				else
				rates.medicalMax = (float) (city.getDouble("medical_max"));
				if(city.getString("medical_spread").equals("null"))
					rates.medicalSpread = 0;
				else
				rates.medicalSpread = (float) (city.getDouble("medical_spread")*0.01);
				// A value-added amount such as 3 stays 3, unlike the spreads around it.
				if(city.getString("medical_value_added").equals("null"))
					rates.medicalValueAdded = 0;
				else
				rates.medicalValueAdded = (float) (city.getDouble("medical_value_added"));
				if(city.getString("medical_company_spread").equals("null"))
					rates.medicalCompanySpread = 0;
				else
				rates.medicalCompanySpread = (float) (city.getDouble("medical_company_spread")*0.01);
				if(city.getString("injury_min").equals("null"))
					rates.injuryMin = 0;
				else
				rates.injuryMin = (float) (city.getDouble("injury_min"));
				if(city.getString("injury_max").equals("null"))
					rates.injuryMax = 0;
				else
				rates.injuryMax = (float) (city.getDouble("injury_max"));
				if(city.getString("injury_spread").equals("null"))
					rates.injurySpread = 0;
				else
				rates.injurySpread = (float) (city.getDouble("injury_spread")*0.01);
				if(city.getString("injury_company_spread").equals("null"))
					rates.injuryCompanySpread = 0;
				else
				rates.injuryCompanySpread = (float) (city.getDouble("injury_company_spread")*0.01);
				if(city.getString("fertility_min").equals("null"))
					rates.fertilityMin = 0;
				else
				rates.fertilityMin = (float) (city.getDouble("fertility_min"));
				if(city.getString("fertility_max").equals("null"))
					rates.fertilityMax = 0;
				else
				rates.fertilityMax = (float) (city.getDouble("fertility_max"));
				if(city.getString("fertility_spread").equals("null"))
					rates.fertilitySpread = 0;
				else
				rates.fertilitySpread = (float) (city.getDouble("fertility_spread")*0.01);
				if(city.getString("fertility_company_spread").equals("null"))
					rates.fertilityCompanySpread = 0;
				else
				rates.fertilityCompanySpread = (float) (city.getDouble("fertility_company_spread")*0.01);
				if(city.getString("major_medical_min").equals("null"))
					rates.majorMedicalMin = 0;
				else
				rates.majorMedicalMin = (float) (city.getDouble("major_medical_min"));
				if(city.getString("major_medical_max").equals("null"))
					rates.majorMedicalMax = 0;
				else
				rates.majorMedicalMax = (float) (city.getDouble("major_medical_max"));
				if(city.getString("major_medical_spread").equals("null"))
					rates.majorMedicalSpread = 0;
				else
				rates.majorMedicalSpread = (float) (city.getDouble("major_medical_spread")*0.01);
				if(city.getString("major_medical_company_spread").equals("null"))
					rates.majorMedicalCompanySpread = 0;
				else
				rates.majorMedicalCompanySpread = (float) (city.getDouble("major_medical_company_spread")*0.01);
				if(city.getString("provident_fund_min").equals("null"))
					rates.providentFundMin = 0;
				else
				rates.providentFundMin = (float) (city.getDouble("provident_fund_min"));
				if(city.getString("provident_fund_max").equals("null"))
					rates.providentFundMax = 0;
				else
				rates.providentFundMax = (float) (city.getDouble("provident_fund_max"));
				if(city.getString("provident_fund_spread").equals("null"))
					rates.providentFundSpread = 0;
				else
				rates.providentFundSpread = (float) (city.getDouble("provident_fund_spread")*0.01);
				if(city.getString("provident_fund_company_spread").equals("null"))
					rates.providentFundCompanySpread = 0;
				else
				rates.providentFundCompanySpread = (float) (city.getDouble("provident_fund_company_spread")*0.01);
				if(city.getString("provident_fund_2_min").equals("null"))
					rates.providentFund2Min = 0;
				else
				rates.providentFund2Min = (float) (city.getDouble("provident_fund_2_min"));
				if(city.getString("provident_fund_2_max").equals("null"))
					rates.providentFund2Max = 0;
				else
				rates.providentFund2Max = (float) (city.getDouble("provident_fund_2_max"));
				if(city.getString("provident_fund_2_spread").equals("null"))
					rates.providentFund2Spread = 0;
				else
				rates.providentFund2Spread = (float) (city.getDouble("provident_fund_2_spread")*0.01);
				if(city.getString("provident_fund_2_company_spread").equals("null"))
					rates.providentFund2CompanySpread = 0;
				else
				rates.providentFund2CompanySpread = (float) (city.getDouble("provident_fund_2_company_spread")*0.01);
				// The _sh_ keys fill a separate group of pension and medical fields with the same
				// null and percent rules.
				if(city.getString("pension_sh_min").equals("null"))
					rates.pensionShMin = 0;
				else
				rates.pensionShMin = (float) (city.getDouble("pension_sh_min"));
				if(city.getString("pension_sh_max").equals("null"))
					rates.pensionShMax = 0;
				else
				rates.pensionShMax = (float) (city.getDouble("pension_sh_max"));
				if(city.getString("pension_sh_spread").equals("null"))
					rates.pensionShSpread = 0;
				else
				rates.pensionShSpread = (float) (city.getDouble("pension_sh_spread")*0.01);
				if(city.getString("pension_sh_company_spread").equals("null"))
					rates.pensionShCompanySpread = 0;
				else
				rates.pensionShCompanySpread = (float) (city.getDouble("pension_sh_company_spread")*0.01);
				if(city.getString("medical_sh_min").equals("null"))
					rates.medicalShMin = 0;
				else
				rates.medicalShMin = (float) (city.getDouble("medical_sh_min"));
				if(city.getString("medical_value_added").equals("null"))
					rates.medicalValueAdded = 0;
				else
				rates.medicalValueAdded = (float) city.getDouble("medical_value_added");
				if(city.getString("medical_sh_max").equals("null"))
					rates.medicalShMax = 0;
				else
				rates.medicalShMax = (float) city.getDouble("medical_sh_max");
				if(city.getString("medical_sh_spread").equals("null"))
					rates.medicalShSpread = 0;
				else
				rates.medicalShSpread = (float) (city.getDouble("medical_sh_spread")*0.01);
				if(city.getString("medical_sh_company_spread").equals("null"))
					rates.medicalShCompanySpread = 0;
				else
				rates.medicalShCompanySpread = (float) (city.getDouble("medical_sh_company_spread")*0.01);
				
				// A city is added only after all its keys parse, so no half-filled entry reaches
				// the list.
				socialInsuranceRateList.add(rates);
			}
			
		} catch (JSONException e) {
			// Logged rather than rethrown; the returned list holds each city completed before the
			// error.
			Log.e("ParseJsonUtil", e.toString());
		}
		
		return socialInsuranceRateList;
	}
	
	/**
	 * Resolve the result json string to get latest version number of app.
	 * 
	 * @param resultJson the JSON string of app version number
	 * @return AppVersion 
	 */
	public static AppVersion parseAppVersion(String resultJson){
		AppVersion appVersion = null;
		
		// No parsing is attempted for null input.
		if(resultJson == null){
			return null;
		}
		
		try {
			// Invalid JSON throws here, before any record exists, so the method returns null.
			JSONObject jsonObject = new JSONObject(resultJson);
			// Once created, the record is returned even if a later getString throws for a missing
			// key; fields after that key are not assigned here.
			appVersion = new AppVersion();
			// getString coerces a non-string value to text, so a numeric version still compares as
			// a string in VersionChecker.
			appVersion.version = jsonObject.getString("app_version");
			appVersion.downloadUrl = jsonObject.getString("download_url");
			appVersion.description = jsonObject.getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Null only for null input or text that is not a JSON object.
		return appVersion;
	}
}
