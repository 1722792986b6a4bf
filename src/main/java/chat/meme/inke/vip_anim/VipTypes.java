/*
 * Holds the string keys for VIP animation types as public static, non-final fields.
 */
package chat.meme.inke.vip_anim;

public class VipTypes {
    public static String typeR = "type_r";
    public static String typeHeight = "type_height";
    public static String typeExclusive = "type_exclusive";

    public static String typeGuard = "type_guard";
    public static String typeSvip = "type_svip";
    public static String typeNoble = "type_noble";
}
