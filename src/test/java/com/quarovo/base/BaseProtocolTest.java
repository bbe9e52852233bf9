/*
 * Calls protocol classes straight against the test server. It checks that loadData parses the
 * answer into its bean and returns null once the server is stopped. It also checks that the server
 * refuses a request whose "token" parameter was replaced. mParams is the protocol's parameter map,
 * changed here before loadData sends it.
 */
package com.quarovo.base;

import com.quarovo.AppTest;
import com.quarovo.bean.MainGuideItemBean;
import com.quarovo.bean.ResultSuccessBean2;
import com.quarovo.protocol.GetRegisterCodeProtocol;
import com.quarovo.protocol.MainProtocol;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A protocol's request to the server: the parsed bean, no answer, and the server's check of the signature. */
public class BaseProtocolTest extends AppTest {
    @Test
    public void loadDataParsesTheAnswerIntoTheBean() throws Exception {
        MainGuideItemBean bean = new MainProtocol().loadData();
        // The main protocol's answer holds four categories, numbered 1 to 4.
        assertEquals(4, bean.data.size());
        MainGuideItemBean.MainGuideItemEntityBean first = bean.data.get(0);
        assertEquals("1", first.categoryId);
        assertEquals("门业头条", first.categoryName);
        assertEquals("热", first.cTags);
        assertEquals("4", bean.data.get(3).categoryId);
        assertNotNull(bean.version);
    }

    @Test
    public void noAnswerGivesNullNotAnException() throws Exception {
        // the callers (BaseActivity, NewsTabController, RunTaskUtil) show their error state for null
        mServer.stop();
        // With the server stopped there is no answer, and loadData returns null rather than
        // throwing.
        assertNull(new MainProtocol().loadData());
    }

    @Test
    public void theServerRefusesAWrongSignature() throws Exception {
        GetRegisterCodeProtocol forged = new GetRegisterCodeProtocol("13812345678");
        // Overwrites the "token" parameter before sending. The server answers code "0" and records
        // no code for the number.
        forged.mParams.put("token", "0123456789abcdef0123456789abcdef");
        ResultSuccessBean2 refused = forged.loadData();
        assertEquals("0", refused.code);
        assertNull(mServer.lastCode("13812345678"));

        // An untouched protocol gets code "1", and the server records a six-character code for the
        // number.
        ResultSuccessBean2 signed = new GetRegisterCodeProtocol("13812345678").loadData();
        assertEquals("1", signed.code);
        assertEquals(6, mServer.lastCode("13812345678").length());
    }
}
