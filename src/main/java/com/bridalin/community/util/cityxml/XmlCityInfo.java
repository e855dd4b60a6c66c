/*
 * Reads the bundled province_data.xml asset with a SAX parser, letting XmlParserHandler build
 * ProvinceModel objects as elements arrive, and returns the list it collected.
 */
package com.bridalin.community.util.cityxml;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlCityInfo {

    public XmlCityInfo() {
        super();
    }

    /**
     * Any failure, such as a missing asset or malformed XML, is swallowed and null is returned, so
     * callers must handle null.
     */
    public static List<ProvinceModel> initProvinceDatas(Context context) {
        List<ProvinceModel> provinceList = null;
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            provinceList = handler.getDataList();
        } catch (Exception e) {
        }
        return provinceList;
    }
}
