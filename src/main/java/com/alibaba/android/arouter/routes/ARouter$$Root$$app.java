package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route table root of this module, as arouter-compiler writes it beside its group tables: each group's name and
 * its table (ARouter$$Group$$app, ARouter$$Group$$nature). */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("nature", ARouter$$Group$$nature.class);
  }
}
