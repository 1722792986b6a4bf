/*
 * Reads /proc/cpuinfo once, on the first getInstance call, splitting each line at its first colon
 * into a trimmed key and value. Lines without a colon are skipped. Later calls get the same cached
 * instance, so both getters return what was parsed that first time.
 */
package com.quavatro.meelivevideo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * The device CPU as /proc/cpuinfo describes it, read once: its name ("architecture_hardware")
 * for the per-device adaptation table, and whether it has NEON (ASIMD on 64-bit ARM).
 */
public class CpuInfo {
    private static CpuInfo instance;

    private String information = "";
    private boolean supportNEON;

    private CpuInfo() {
        String arch = "";
        String hardware = "";
        String features = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // Keys match case-sensitively; only the first word is kept, so "AArch64 Processor
                // rev 4" gives "AArch64".
                if (arch.isEmpty() && (key.equals("Processor") || key.equals("model name")) && !value.isEmpty()) {
                    arch = value.split(" ")[0];
                } else if (key.equals("Hardware")) {
                    // Not guarded like the other keys, so the last Hardware line wins.
                    hardware = value;
                } else if (features.isEmpty() && key.equals("Features")) {
                    features = value.toLowerCase(Locale.US);
                }
            }
        } catch (IOException e) {
            // unreadable: an empty name and no NEON
        }
        // With no matching lines both parts are empty and the name is just "_".
        information = arch + "_" + hardware;
        supportNEON = features.contains("neon") || features.contains("asimd");
    }

    /**
     * Synchronized so two threads cannot both parse the file and end up holding different
     * instances.
     */
    public static synchronized CpuInfo getInstance() {
        if (instance == null) {
            instance = new CpuInfo();
        }
        return instance;
    }

    public String getInfomation() {
        return information;
    }

    public boolean isSupportNEON() {
        return supportNEON;
    }
}
