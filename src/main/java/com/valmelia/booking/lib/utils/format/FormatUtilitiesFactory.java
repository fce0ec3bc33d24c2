/*
 * Builds a FormatUtilities object by reflection from a configured implementation class, and each
 * factory creates that object once on first request and caches it. The shared default factory is
 * built on the first getDefaultInstance call from the class passed to setDefaultFormatUtilsImpl.
 * That setter must run first, because later calls to it do not change a default factory that
 * already exists.
 */
package com.valmelia.booking.lib.utils.format;

public class FormatUtilitiesFactory {

    private static FormatUtilitiesFactory defaultFactoryInstance = null;
    private static Class<? extends FormatUtilities> defaultFormatUtilsImpl;

    private FormatUtilities formatUtilities;
    private Class<? extends FormatUtilities> formatUtilsImpl;

    public FormatUtilitiesFactory(Class<? extends FormatUtilities> formatUtilsImpl) {
        this.formatUtilsImpl = formatUtilsImpl;
    }

    private FormatUtilities createFormatUtilities() {
        try {
            // Needs an accessible no-argument constructor; any failure is rethrown as an unchecked
            // RuntimeException.
            return formatUtilsImpl.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static FormatUtilitiesFactory getDefaultInstance() {
        if (defaultFactoryInstance == null) {
            defaultFactoryInstance = new FormatUtilitiesFactory(defaultFormatUtilsImpl);
        }
        return defaultFactoryInstance;
    }

    public FormatUtilities getFormatUtilities() {
        if (formatUtilities == null) {
            formatUtilities = createFormatUtilities();
        }
        return formatUtilities;
    }

    public static void setDefaultFormatUtilsImpl(Class<? extends FormatUtilities> defaultFormatUtilsImpl) {
        FormatUtilitiesFactory.defaultFormatUtilsImpl = defaultFormatUtilsImpl;
    }
}
