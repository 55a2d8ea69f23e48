/*
 * Turns the JSON text from HTTPRequestHelper into value objects with org.json, starting from the
 * top-level data array. A bad element anywhere throws out everything parsed so far, so the caller
 * never gets a partly filled list.
 */
package com.selrotec.zxgpcgb.retrofit;

import com.selrotec.zxgpcgb.chart.entity.BourseVO;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;
import com.selrotec.zxgpcgb.chart.entity.StockVO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * ifuture 接口应答解析，出错时返回空列表
 */
public class HTTPResponseParser {

    // {"data":[{"stockId","stockName","s"}]}，卖价保留 decimal 位小数
    public static List<StockVO> parseGetBatchFutures(String json, int decimal) {
        // Results build up here and are cleared in the catch, so entries parsed before a bad
        // element are never returned.
        List<StockVO> list = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                StockVO vo = new StockVO();
                vo.setStockId(o.getString("stockId"));
                // optString tolerates a missing name, whereas a missing stockId or s throws and
                // empties the whole result.
                vo.setStockName(o.optString("stockName"));
                // Rounded half up to decimal places, e.g. "3.145" with decimal 2 gives "3.15" and
                // "3" gives "3.00"; toPlainString keeps the text free of an exponent.
                vo.setSellPrice(new BigDecimal(o.getString("s")).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString());
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    // {"data":[{"bourseCode","bourseName","stockList":[{"stockId","stockName"}]}]}
    public static List<BourseVO> parseGetBourseList(String json) {
        // As in parseGetBatchFutures, any failure clears this, so one bad exchange or instrument
        // empties the whole result.
        List<BourseVO> list = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                BourseVO bourse = new BourseVO(o.getString("bourseCode"), o.getString("bourseName"));
                // A missing stockList key throws; every exchange entry must carry the array, even
                // when it is empty.
                JSONArray stocks = o.getJSONArray("stockList");
                for (int j = 0; j < stocks.length(); j++) {
                    JSONObject s = stocks.getJSONObject(j);
                    // Each instrument gets its parent's code copied in.
                    bourse.getStockList().add(new MyStockVO(s.getString("stockId"), s.getString("stockName"), bourse.getBourseCode()));
                }
                list.add(bourse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }
}
