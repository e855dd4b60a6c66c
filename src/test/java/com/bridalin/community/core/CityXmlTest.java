/*
 * Checks that the bundled province, city and district data loads completely through
 * XmlCityInfo.initProvinceDatas. The test walks every level of the returned tree, then looks up
 * one province by name to pin down the order in which its first city and district come back.
 */
package com.bridalin.community.core;

import com.bridalin.community.util.cityxml.CityModel;
import com.bridalin.community.util.cityxml.ProvinceModel;
import com.bridalin.community.util.cityxml.XmlCityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The asset province_data.xml parses into provinces, each with cities, each with districts. */
@RunWith(RobolectricTestRunner.class)
public class CityXmlTest {

    @Test
    public void everyProvinceHasCitiesWithDistricts() {
        // The loader takes a Context, so the test runs under Robolectric to get an application
        // that can open the app's assets.
        List<ProvinceModel> provinces = XmlCityInfo.initProvinceDatas(RuntimeEnvironment.getApplication());
        assertNotNull(provinces);
        assertFalse(provinces.isEmpty());
        for (ProvinceModel province : provinces) {
            assertNotNull(province.getName());
            // The province name is the failure message, so a failing run names the province that
            // came back with no cities.
            assertFalse(province.getName(), province.getCityList().isEmpty());
            for (CityModel city : province.getCityList()) {
                assertNotNull(city.getName());
                assertFalse(city.getName(), city.getDistrictList().isEmpty());
                assertNotNull(city.getDistrictList().get(0).getName());
            }
        }
        // A linear scan with no break keeps the last province of that name, though only one is
        // expected.
        ProvinceModel guangdong = null;
        for (ProvinceModel province : provinces) {
            if ("广东省".equals(province.getName())) {
                guangdong = province;
            }
        }
        assertNotNull(guangdong);
        // Index 0 fixes the order: the first city listed under the province must be the provincial
        // capital, and its first district a fixed one.
        assertEquals("广州市", guangdong.getCityList().get(0).getName());
        assertEquals("越秀区", guangdong.getCityList().get(0).getDistrictList().get(0).getName());
    }
}
