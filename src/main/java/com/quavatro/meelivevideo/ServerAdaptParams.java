package com.quavatro.meelivevideo;

/**
 * The device adaptation answer (JSON): an error code, 0 when the server knows the device, and the
 * device's camera and codec settings.
 */
public class ServerAdaptParams {
    private int dm_error;
    private CpuInfo info;

    public int getDm_error() {
        return dm_error;
    }

    public CpuInfo getInfo() {
        return info;
    }

    /** Preview size and colour format codes, and 0/1 flags for beauty and hardware encode/decode. */
    public static class CpuInfo {
        private int preview_size;
        private int color_format;
        private int beauty_flag;
        private int hw_encoder_flag;
        private int hw_decoder_flag;

        public int getPreview_size() {
            return preview_size;
        }

        public int getColor_format() {
            return color_format;
        }

        public int getBeauty_flag() {
            return beauty_flag;
        }

        public int getHw_encoder_flag() {
            return hw_encoder_flag;
        }

        public int getHw_decoder_flag() {
            return hw_decoder_flag;
        }
    }
}
