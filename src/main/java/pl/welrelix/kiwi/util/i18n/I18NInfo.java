package pl.welrelix.kiwi.util.i18n;

/**
 * For better comfort of converting enum name to properties file key prefix. For
 * example: prefix of ImeType enum can be ime.type
 */
public interface I18NInfo {

    /**
     * Returns the key prefix for this type, for example "ime.type".
     */
    public String getPrefix();
}
