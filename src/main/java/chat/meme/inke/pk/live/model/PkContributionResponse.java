/*
 * Response holding two contributor lists, contributors and oppContributors, with matching
 * popularity counts; it extends CodeFpnnResponse.
 */
package chat.meme.inke.pk.live.model;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.CodeFpnnResponse;

import java.util.List;

@Keep
public class PkContributionResponse extends CodeFpnnResponse {
    public List<PkContributionModel> contributors;
    public List<PkContributionModel> oppContributors;
    public int oppPopularity;
    public int popularity;
}
