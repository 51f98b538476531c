package com.qualara.vis.modelviewer.datamodel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommonLinkFunctionTest {

    @Test
    public void readsThePmmlLinkTextUnderTheDistribution() {
        assertEquals(CommonLinkFunction.identity, CommonLinkFunction.valueOf(CommonDistribution.normal, "identity"));
        assertEquals(CommonLinkFunction.logit, CommonLinkFunction.valueOf(CommonDistribution.binomial, "logit"));
        // ordinal models read cumulativeLink: the same text names the cumulative link
        assertEquals(CommonLinkFunction.clogit, CommonLinkFunction.valueOf(CommonDistribution.multinomialOrdinal, "logit"));
        assertEquals(CommonLinkFunction.ccloglog, CommonLinkFunction.valueOf(CommonDistribution.multinomialOrdinal, "cloglog"));
        assertEquals(CommonLinkFunction.GeneralizedLogit, CommonLinkFunction.valueOf(CommonDistribution.multinomialNominal, "logit"));
    }

    @Test
    public void unknownOrMissingLinkGivesNull() {
        assertNull(CommonLinkFunction.valueOf(CommonDistribution.normal, null));
        assertNull(CommonLinkFunction.valueOf(CommonDistribution.normal, "cauchit"));
        assertNull(CommonLinkFunction.valueOf(CommonDistribution.multinomialOrdinal, "identity"));
    }
}
