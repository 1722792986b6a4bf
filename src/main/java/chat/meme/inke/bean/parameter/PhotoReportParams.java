package chat.meme.inke.bean.parameter;

/**
 * Body of reportPhoto; no caller builds one yet.
 */
public class PhotoReportParams {
}
