/*
 * Keeps a fixed registry of service ids and their display names. Each id constant has a matching
 * _NAME constant, and the static initializer copies all 27 pairs into ServiceIDToNameMap when the
 * class is initialized. Callers look up a name by id through the map. The I100, I102 and I103
 * entries carry the same id and name strings as SERVICE_ID and SERVICE_NAME in the matching
 * ConfigurationParameter interfaces, so a change on one side must be repeated on the other.
 */
package de.bravania.shared.service;

import java.util.HashMap;
import java.util.Map;

public final class GlobalServiceIDs {

    /**
     * Every caller shares this one static HashMap. get returns null for an id that was never put,
     * and keys are compared case-sensitively, so "i100" finds nothing while "I100" finds its name.
     * Iteration follows hashing rather than the order of the put calls, so code that lists
     * services has to sort them itself.
     */
    public static final Map<String, String> ServiceIDToNameMap = new HashMap<>();

    /**
     * Each id string in this class is distinct. This matters because a duplicate key would make a
     * later put replace an earlier name in the map.
     */
    public final static String GLOBAL_SERVICE_IDS_M006 = "M006";
    public final static String GLOBAL_SERVICE_IDS_M006_NAME = "Schnittstellenpaket PSA";
    public final static String GLOBAL_SERVICE_IDS_M011 = "M011";
    public final static String GLOBAL_SERVICE_IDS_M011_NAME = "Schnittstellenpaket FCA";
    public final static String GLOBAL_SERVICE_IDS_M012 = "M012";
    public final static String GLOBAL_SERVICE_IDS_M012_NAME = "Schnittstellenpaket Ford";
    public final static String GLOBAL_SERVICE_IDS_M015 = "M015";
    public final static String GLOBAL_SERVICE_IDS_M015_NAME = "Schnittstellenpaket Hyundai";
    public final static String GLOBAL_SERVICE_IDS_M017 = "M017";
    public final static String GLOBAL_SERVICE_IDS_M017_NAME = "Schnittstellenpaket JLR";
    public final static String GLOBAL_SERVICE_IDS_M019 = "M019";
    public final static String GLOBAL_SERVICE_IDS_M019_NAME = "Schnittstellenpaket Kia";
    public final static String GLOBAL_SERVICE_IDS_M035 = "M035";
    public final static String GLOBAL_SERVICE_IDS_M035_NAME = "Schnittstellenpaket Seat";
    public final static String GLOBAL_SERVICE_IDS_M039 = "M039";
    public final static String GLOBAL_SERVICE_IDS_M039_NAME = "Schnittstellenpaket Subaru";
    public final static String GLOBAL_SERVICE_IDS_M041 = "M041";
    public final static String GLOBAL_SERVICE_IDS_M041_NAME = "Schnittstellenpaket Volvo";
    public final static String GLOBAL_SERVICE_IDS_M044 = "M044";
    public final static String GLOBAL_SERVICE_IDS_M044_NAME = "Schnittstellenpaket Toyota";
    /**
     * Adding a service takes both a constant pair here and a put call in the static block; with
     * only the constants, a lookup in the map returns null for the new id.
     */
    public final static String GLOBAL_SERVICE_IDS_M101 = "M101";
    public final static String GLOBAL_SERVICE_IDS_M101_NAME = "Werkstattplaner Birne";
    public final static String GLOBAL_SERVICE_IDS_M102 = "M102";
    public final static String GLOBAL_SERVICE_IDS_M102_NAME = "CarGate 360° von Dotzilla";
    public final static String GLOBAL_SERVICE_IDS_M103 = "M103";
    public final static String GLOBAL_SERVICE_IDS_M103_NAME = "Schnittstellenpaket Snapon";
    public final static String GLOBAL_SERVICE_IDS_M104 = "M104";
    public final static String GLOBAL_SERVICE_IDS_M104_NAME = "Schnittstellenpaket DAT";
    public final static String GLOBAL_SERVICE_IDS_M105 = "M105";
    public final static String GLOBAL_SERVICE_IDS_M105_NAME = "Triumph Adler";
    public final static String GLOBAL_SERVICE_IDS_M106 = "M106";
    public final static String GLOBAL_SERVICE_IDS_M106_NAME = "Formondo";
    public final static String GLOBAL_SERVICE_IDS_M107 = "M107";
    public final static String GLOBAL_SERVICE_IDS_M107_NAME = "Prof4Net";
    public final static String GLOBAL_SERVICE_IDS_M108 = "M108";
    public final static String GLOBAL_SERVICE_IDS_M108_NAME = "VEACT";
    public final static String GLOBAL_SERVICE_IDS_M109 = "M109";
    public final static String GLOBAL_SERVICE_IDS_M109_NAME = "fmade";
    public final static String GLOBAL_SERVICE_IDS_M110 = "M110";
    public final static String GLOBAL_SERVICE_IDS_M110_NAME = "jassy";
    public final static String GLOBAL_SERVICE_IDS_M111 = "M111";
    public final static String GLOBAL_SERVICE_IDS_M111_NAME = "Zeitmechanik";
    public final static String GLOBAL_SERVICE_IDS_M112 = "M112";
    public final static String GLOBAL_SERVICE_IDS_M112_NAME = "HRF";
    public final static String GLOBAL_SERVICE_IDS_M113 = "M113";
    public final static String GLOBAL_SERVICE_IDS_M113_NAME = "netconnection";
    public final static String GLOBAL_SERVICE_IDS_M114 = "M114";
    public final static String GLOBAL_SERVICE_IDS_M114_NAME = "Infomedia";

    /**
     * These three ids repeat the SERVICE_ID values of the i100, i102 and i103
     * ConfigurationParameter interfaces, and their names repeat the SERVICE_NAME values word for
     * word.
     */
    public final static String GLOBAL_SERVICE_IDS_I100 = "I100";
    public final static String GLOBAL_SERVICE_IDS_I100_NAME = "Schnittstelle Hello World";
    public final static String GLOBAL_SERVICE_IDS_I102 = "I102";
    public final static String GLOBAL_SERVICE_IDS_I102_NAME = "David Export [individual]";
    public final static String GLOBAL_SERVICE_IDS_I103 = "I103";
    public final static String GLOBAL_SERVICE_IDS_I103_NAME = "Helpdesk Sync [individual]";

    static {
        // The block runs once during class initialization, so ServiceIDToNameMap is already filled
        // when a caller can first read it. Each put pairs an id with its own _NAME constant; for
        // example, "M011" maps to GLOBAL_SERVICE_IDS_M011_NAME.
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M006, GLOBAL_SERVICE_IDS_M006_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M011, GLOBAL_SERVICE_IDS_M011_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M012, GLOBAL_SERVICE_IDS_M012_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M015, GLOBAL_SERVICE_IDS_M015_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M017, GLOBAL_SERVICE_IDS_M017_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M019, GLOBAL_SERVICE_IDS_M019_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M035, GLOBAL_SERVICE_IDS_M035_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M039, GLOBAL_SERVICE_IDS_M039_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M041, GLOBAL_SERVICE_IDS_M041_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M044, GLOBAL_SERVICE_IDS_M044_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M101, GLOBAL_SERVICE_IDS_M101_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M102, GLOBAL_SERVICE_IDS_M102_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M103, GLOBAL_SERVICE_IDS_M103_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M104, GLOBAL_SERVICE_IDS_M104_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M105, GLOBAL_SERVICE_IDS_M105_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M106, GLOBAL_SERVICE_IDS_M106_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M107, GLOBAL_SERVICE_IDS_M107_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M108, GLOBAL_SERVICE_IDS_M108_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M109, GLOBAL_SERVICE_IDS_M109_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M110, GLOBAL_SERVICE_IDS_M110_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M111, GLOBAL_SERVICE_IDS_M111_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M112, GLOBAL_SERVICE_IDS_M112_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M113, GLOBAL_SERVICE_IDS_M113_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_M114, GLOBAL_SERVICE_IDS_M114_NAME);
        // The three individual ids are added last. Since all 27 keys are distinct, the map ends up
        // with exactly 27 entries.
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_I100, GLOBAL_SERVICE_IDS_I100_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_I102, GLOBAL_SERVICE_IDS_I102_NAME);
        ServiceIDToNameMap.put(GLOBAL_SERVICE_IDS_I103, GLOBAL_SERVICE_IDS_I103_NAME);
    }

}
