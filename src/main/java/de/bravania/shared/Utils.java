package de.bravania.shared;

import de.fernausoft.commons.FormatException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystemException;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class Utils extends de.kfz3000.globals.utils.Utils {

    private static Logger logger = Logger.getLogger(Utils.class);

    /**
     * Prüft die Minimalanforderungen für eine gültige Fahrzeugidentifizierungsnummer
     * 
     * @param Vin Vin welche geprüft werden soll.
     * @throws FormatException Die Vin entspricht nicht den Minimalanforderungen
     */
    public static void checkVinFormat(String Vin) throws FormatException {
        checkVinFormat(Vin, true);
    }

    /**
     * Prüft die Anforderungen für eine gültige Fahrzeugidentifizierungsnummer
     *
     * @param Vin Vin welche geprüft werden soll.
     * @param additionalTests Wenn zusätzliche Tests ausgeführt werden sollen.
     * @throws FormatException Die Vin entspricht nicht den Anforderungen
     */
    public static void checkVinFormat(String Vin, boolean additionalTests) throws FormatException {
        // Null raises NullPointerException, not FormatException, so callers that catch only
        // FormatException do not handle it.
        if (Vin == null) {
            throw new NullPointerException("Die VIN war null"); //$NON-NLS-1$
        }

        // The length check runs in both modes. The one-argument overload always adds the character
        // check.
        if (Vin.length() != 17) {
            throw new FormatException("Ungültige Länge: " + Vin.length()); //$NON-NLS-1$
        }

        // Only digits and uppercase letters other than I, O and Q pass. Lowercase input is
        // rejected, not normalised.
        if (additionalTests &&
                !Pattern.matches("[1234567890ABCDEFGHJKLMNPRSTUVWXYZ]{17}", Vin)) { //$NON-NLS-1$
            throw new FormatException("Ungültiges Format");
        }
    }
    
    public interface ISSupplier {
        InputStream supply() throws IOException;
    }
    
    /**
     * Retries only on FileSystemException, up to 30 attempts with a 1 second pause before each
     * retry, so the worst case waits about 29 seconds. Any other IOException propagates at once,
     * and an interrupt during the pause is rethrown as IOException.
     */
    public static InputStream openIOStreamRetry(ISSupplier supplier) throws IOException {
        final int maxRetryCount = 30;

        int tryCount = 1;
        while (true) {
            if (tryCount > 1) {
                logger.debug("Warte 1 Sekunde für einen Wiederholungsversuch");
                
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }

            try {
                return supplier.supply();
            } catch (FileSystemException e) {
                // On the 30th failed attempt the last FileSystemException is rethrown unchanged.
                if (tryCount < maxRetryCount) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(String.format("%s. %d. Wiederholungsversuch", e.getLocalizedMessage(), tryCount), e);
                    } else {
                        logger.debug(String.format("%s. %d. Wiederholungsversuch", e.getLocalizedMessage(), tryCount));
                    }
                    tryCount++;
                } else {
                    throw e;
                }
            }
        }
    }
}
