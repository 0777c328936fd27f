package com.free.app.ikaraoke.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

/**
 * Stand-in for the IP geolocation service (Common.getDeviceLocation): answers the caller's country
 * from the data file's address table, or a failure without countryCode for an unknown address.
 */
public class GeoLocationServer extends StandInServer {
    public GeoLocationServer(JSONObject data) throws Exception {
        super(data);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        JSONObject table = data.getJSONObject("countryByAddress");
        JSONObject answer = table.has(address)
                ? new JSONObject().put("status", "success").put("countryCode", table.getString(address)).put("query", address)
                : new JSONObject().put("status", "fail").put("message", "reserved range").put("query", address);
        send(exchange, 200, answer.toString());
    }
}
