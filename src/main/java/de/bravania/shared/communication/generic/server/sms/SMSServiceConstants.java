package de.bravania.shared.communication.generic.server.sms;

/**
 * String-named counterpart to SMSServiceStatics: here methods are named under "smsengine", there
 * they are short indices under "SMSService". Preset groups and entries each get add, change and
 * delete names.
 */
public interface SMSServiceConstants {
    /**
     * Servicename
     */
    public final static String ServiceName = "smsengine";

    // =====================================================
    // Methoden
    // =====================================================

    /**
     * Alle Gruppen und deren Eintraege abfragen
     */
    public final static String GetAllPresets = "getAllPresets";

    /**
     * Gruppe anlegen
     */
    public final static String AddPresetGroup = "addPresetGroup";

    /**
     * Eintrag anlegen
     */
    public final static String AddPresetEntry = "addPresetEntry";

    /**
     * Gruppe aendern
     */
    public final static String ChangePresetGroup = "changePresetGroup";

    /**
     * Eintrag aendern
     */
    public final static String ChangePresetEntry = "changePresetEntry";

    /**
     * Gruppe loeschen
     */
    public final static String DeletePresetGroup = "deletePresetGroup";

    /**
     * Eintrag loeschen
     */
    public final static String DeletePresetEntry = "deletePresetEntry";

    /**
     * SMS Versenden
     */
    public final static String SendSMS = "sendSMS";

    /**
     * Massen SMS versenden
     */
    public final static String SendMassSMS = "sendMassSMS";
}
