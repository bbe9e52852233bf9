/*
 * Requests a registration SMS code for a phone number, signing only the name phone. It overrides
 * parseJsonString to read just the code and message fields into a new ResultSuccessBean2.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultSuccessBean2;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：注册获取验证码请求服务端数据
 */

public class GetRegisterCodeProtocol extends BaseProtocol<ResultSuccessBean2> {
    public GetRegisterCodeProtocol(String phoneNumber) {
        mListParams.add("phone");
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("phone", phoneNumber);
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/register_step1",mParams);
    }

    @Override
    public ResultSuccessBean2 parseJsonString(String resJsonString) {
        ResultSuccessBean2 bean2=null;
        try {
            // A malformed body, or a missing code or message key, throws JSONException. The catch
            // then returns null, so callers can receive a null result.
            JSONObject jsonObject = new JSONObject(resJsonString);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            //创建一个新的实体bean
            bean2=new ResultSuccessBean2();
            // Any other fields in the response are ignored.
            bean2.setCode(code);
            bean2.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            bean2=null;
        }
        return bean2;
    }
}
