/*
 * Maps phone numbers to country dialing codes from a JSON asset list, picked by the UI language.
 * parse first tries libphonenumber with the SIM's country as the default region. It narrows the
 * list by calling code and then by number validity for each region. If parsing fails, it falls
 * back to matching the number's leading characters against the codes one position at a time. Other
 * methods pick a code by region, with a fixed fallback when none matches.
 */
package com.valmelia.booking.lib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.PhoneWithCountryCode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class CountryCodeHelper {

    private static final String TAG = StringUtilities.tag(CountryCodeHelper.class);

    private Context context;
    private final String simCountryIso;
    private AssetsReader assetsReader;

    @Inject
    public CountryCodeHelper(Context context, AssetsReader assetsReader) {
        this.context = context;
        this.assetsReader = assetsReader;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Read once at construction. parse uses it as the default region for numbers without an
        // international prefix.
        simCountryIso = manager.getSimCountryIso();
    }

    /**
     * Keeps the codes whose character at position + 1 matches the number, and sets aside codes too
     * short to reach that position. Example: for "+447…" with "+1", "+44" and "+49", position 0
     * compares '4' and keeps "+44" and "+49". Position 1 compares '4' and leaves only "+44". The
     * number starts with it, so it is returned.
     */
    private static List<CountryCode> filter(List<CountryCode> input, String phoneNumber, int position) {
        List<CountryCode> result = new ArrayList<>();
        List<CountryCode> shortCodes = new ArrayList<>();

        char searchSymbol = phoneNumber.charAt(position + 1);
        for (CountryCode code : input) {
            String phoneCode = code.getPhoneCodeNonSpaced();
            if (phoneCode.length() > position + 1) {
                char phoneCodeSymbol = code.getPhoneCodeNonSpaced().charAt(position + 1);
                if (searchSymbol == phoneCodeSymbol) {
                    result.add(code);
                }
            } else {
                shortCodes.add(code);
            }
        }

        if (result.size() == 1) {
            // A single match that the number does not actually start with is dropped in favour of
            // the shorter codes it may still fit.
            if (!phoneNumber.startsWith(result.get(0).getPhoneCodeNonSpaced())) {
                return shortCodes;
            }
        } else {
            result.addAll(shortCodes);
        }
        return result;
    }

    @NonNull
    private List<CountryCode> filterByPossibleCountryCode(Phonenumber.PhoneNumber parsedPhoneNumber, List<CountryCode> codes) {
        List<CountryCode> filteredCodes = new ArrayList<>();

        for (CountryCode code : codes) {
            // Drops the leading "+" so the rest can be compared with libphonenumber's numeric
            // calling code.
            String substring = code.getPhoneCodeNonSpaced().substring(1);
            if (substring.equals(String.valueOf(parsedPhoneNumber.getCountryCode()))) {
                filteredCodes.add(code);
            }
        }

        return filteredCodes;
    }

    private static CountryCode getDefaultCode(List<CountryCode> codes) {
        CountryCode suitedCode = null;
        for (CountryCode countryCode : codes) {
            if (countryCode.isDefault()) {
                suitedCode = countryCode;
                break;
            }
        }
        return suitedCode;
    }

    private PhoneWithCountryCode parseFallback(String phone) {
        CountryCode code = find(phone);
        // Pattern.quote stops the "+" in the code being read as a regex quantifier. Only the first
        // occurrence is removed, and the phone is left unchanged when no code is found.
        String unmaskedNumber = code != null ? phone.replaceFirst(Pattern.quote(code.getPhoneCodeNonSpaced()), "") : phone;

        return new PhoneWithCountryCode(unmaskedNumber, code);
    }

    @Nullable
    public CountryCode find(@NonNull String phone) {
        return find(phone, getCountryCodes());
    }

    public CountryCode getCountryCodeFromPhoneNumber(Phonenumber.PhoneNumber phoneNumberParseResult, List<CountryCode> codes) {
        List<CountryCode> filteredCodes = filterByPossibleCountryCode(phoneNumberParseResult, codes);

        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (CountryCode countryCode : filteredCodes) {
            // Several regions can share a calling code. The first one for which the number is
            // valid wins, in asset order.
            if (util.isValidNumberForRegion(phoneNumberParseResult, countryCode.getCode())) {
                return countryCode;
            }
        }

        // When no region validates the number, the code marked default among those sharing the
        // calling code is used. The result is null if none is marked.
        return getDefaultCode(filteredCodes);
    }

    public List<CountryCode> getCountryCodes() {
        // Spanish UI language selects the Spanish asset, and every other language uses the default
        // file. The asset is read again on each call.
        String[] locales = context.getResources().getConfiguration().locale.getLanguage().equals("es") ?
                new String[]{"country_codes_es.json"} : new String[]{"country_codes.json"};

        return assetsReader.read(locales[0], CountryCode[].class);
    }

    @NonNull
    public CountryCode getDefault() {
        return getDefault(
                getCountryCodes(),
                context.getResources().getConfiguration().locale.getCountry());
    }

    public PhoneWithCountryCode parse(String phone) {
        Phonenumber.PhoneNumber phoneNumberParseResult;
        try {
            PhoneNumberUtil phoneParser = PhoneNumberUtil.getInstance();
            phoneNumberParseResult = phoneParser.parse(phone, StringUtils.upperCase(simCountryIso));
        } catch (NumberParseException e) {
            ApplicationLog.e(TAG, e.getMessage(), e);
            // Unparseable input goes to prefix matching on the raw string instead.
            return parseFallback(phone);
        }

        // Only the national significant number is kept. The calling code is carried by the
        // returned CountryCode.
        String nationalNumber = String.valueOf(phoneNumberParseResult.getNationalNumber());
        CountryCode code = getCountryCodeFromPhoneNumber(phoneNumberParseResult, getCountryCodes());

        return new PhoneWithCountryCode(nationalNumber, code);
    }

    @Nullable
    private static CountryCode find(@NonNull String phone, @NonNull List<CountryCode> countryCodes) {
        // Spaces are removed so positions line up with the unspaced codes that filter compares
        // against.
        String searchNumber = phone.replaceAll(" ", "");

        List<CountryCode> filteredCodes = new ArrayList<>(countryCodes);
        // Stops at one candidate, at the end of the number or after seven positions, the last one
        // reading the eighth character.
        for (int position = 0; filteredCodes.size() > 1 && position < 7
                && position + 1 < searchNumber.length(); position++) {
            filteredCodes = filter(filteredCodes, searchNumber, position);
        }
        // Empty means no code fits. A tie that is still unresolved when the loop stops goes to the
        // code marked default, which may be null.
        if (filteredCodes.isEmpty()) {
            return null;
        } else if (filteredCodes.size() == 1) {
            return filteredCodes.get(0);
        } else {
            return getDefaultCode(filteredCodes);
        }
    }

    @NonNull
    private CountryCode getDefault(List<CountryCode> countryCodes, String localCountryCode) {
        for (CountryCode code : countryCodes) {
            // The comparison ignores case, so "gb" and "GB" match the same entry.
            if (code.getLowerCaseCode().equals(localCountryCode.toLowerCase())) {
                return code;
            }
        }
        // Returned whenever no asset entry matches the region, so the result is never null.
        return new CountryCode("United Kingdom", "+44", "GB");
    }

    @NonNull
    public CountryCode getCode(String phone) {
        // The argument is compared with region codes and is not parsed as a number. Anything that
        // is not a listed region gets the fixed fallback.
        return getDefault(getCountryCodes(), phone);
    }

    public int getFlagImageResource(CountryCode countryCode) {
        // Builds a drawable name from the lowercase region code. getIdentifier returns 0 when no
        // such drawable exists.
        return context.getResources().getIdentifier("country_flag_" + countryCode.getLowerCaseCode(), "drawable", context.getPackageName());
    }
}
