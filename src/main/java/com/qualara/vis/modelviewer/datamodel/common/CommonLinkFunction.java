package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.util.Locale;

/**
 * Link functions of generalized linear (mixed) models. The plain links carry the PMML
 * <code>linkFunction</code> text; the cumulative links of ordinal multinomial models carry the
 * PMML <code>cumulativeLink</code> text. Display names use the message key "CommonLinkFunction" +
 * name.
 */
@Copyright
public enum CommonLinkFunction {
	identity("identity", false),
	log("log", false),
	logit("logit", false),
	probit("probit", false),
	cloglog("cloglog", false),
	loglog("loglog", false),
	logc("logc", false),
	negbin("negbin", false),
	oddspower("oddspower", false),
	power("power", false),
	GeneralizedLogit("generalizedLogit", false),
	/**
	 * The cumulative links reuse the plain PMML texts. Only the cumulative flag, chosen by the
	 * distribution, keeps e.g. logit and clogit apart.
	 */
	clogit("logit", true),
	cprobit("probit", true),
	ccloglog("cloglog", true),
	cnloglog("loglog", true),
	ccauchit("cauchit", true);

	private final String pmmlName;
	private final boolean cumulative;

	private CommonLinkFunction(String pmmlName, boolean cumulative) {
		this.pmmlName = pmmlName;
		this.cumulative = cumulative;
	}

	/**
	 * The link for the PMML text under the distribution: a cumulative link for
	 * multinomialOrdinal, a plain link otherwise; "logit" under multinomialNominal is the
	 * generalized logit. Null when the text is null or names no link of that kind.
	 */
	public static CommonLinkFunction valueOf(CommonDistribution distribution, String text) {
		if (null == text) {
			return null;
		}
		// Any distribution other than multinomialOrdinal, null included, looks only at the plain
		// links.
		boolean ordinal = distribution == CommonDistribution.multinomialOrdinal;
		// Checked before the loop, which would otherwise return the plain logit for this text.
		if (distribution == CommonDistribution.multinomialNominal && logit.pmmlName.equals(text)) {
			return GeneralizedLogit;
		}
		for (CommonLinkFunction link : values()) {
			// So "cauchit" is found only under multinomialOrdinal, and "generalizedLogit" only
			// under the others.
			if (link.cumulative == ordinal && link.pmmlName.equals(text)) {
				return link;
			}
		}
		return null;
	}

	public String getDisplayValue(Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage("CommonLinkFunction" + name(), locale);
	}

	/**
	 * The display name with the link parameter (for power) filled in.
	 */
	public String getDisplayValue(Locale locale, String param) {
		// The param is passed as the only argument of the message.
		return ModelViewerInternationalization.getLocalizedMessage("CommonLinkFunction" + name(),
				new Object[] { param }, locale);
	}
}
