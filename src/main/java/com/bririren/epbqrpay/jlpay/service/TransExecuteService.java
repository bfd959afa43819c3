package com.bririren.epbqrpay.jlpay.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bririren.epbqrpay.jlpay.request.BaseRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Sends a request to the vendor's gateway, signed with the merchant's key, and reads its answer.
 * The gateway's address and the key are in jialian.properties.
 */
public class TransExecuteService {

    private static final String SETTINGS_FILE = "/jialian.properties";
    private static final String SIGN = "sign";

    /**
     * Signs the request (SHA256withRSA, Base64 into sign), posts it as JSON to the address of its
     * kind and reads the JSON answer into responseClass. An HTTP error or a network fault throws.
     */
    public static <T> T executor(BaseRequest request, Class<T> responseClass) {
        try {
            Properties settings = new Properties();
            try (InputStream in = TransExecuteService.class.getResourceAsStream(SETTINGS_FILE)) {
                settings.load(in);
            }
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(settings.getProperty("privateKey")))));
            JSONObject json = (JSONObject) JSON.toJSON(request);
            signer.update(signContent(json).getBytes(StandardCharsets.UTF_8));
            json.put(SIGN, Base64.getEncoder().encodeToString(signer.sign()));

            URL url = new URL(settings.getProperty("url") + settings.getProperty(request.getClass().getSimpleName()));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("gateway answered HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(in, StandardCharsets.UTF_8, responseClass);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString(), ex);
        }
    }

    /**
     * What is signed: the fields other than sign that are not empty, sorted by name, as name=value
     * joined by &.
     */
    public static String signContent(Map<String, Object> fields) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> field : new TreeMap<String, Object>(fields).entrySet()) {
            String value = field.getValue() == null ? "" : field.getValue().toString();
            if (!SIGN.equals(field.getKey()) && value.length() > 0) {
                content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(value);
            }
        }
        return content.toString();
    }
}
