package com.valrivio.watch.videostatus.NewVideo.Api;

public class RetrofitClient {

    public static f.m createClient() {
        d.b.a_2 interceptor = new d.b.a_2();

        interceptor.a(d.b.a_2.a_3.BODY);

        d.x.a_2 client = new d.x.a_2();
        client.a(interceptor);

        f.m build = new f.m.a_2()
                .a("http://api.example/ws/")
                .a(f.a.a.a_2.a())
                .a(client.a())
                .a();

        return build;
    }
}
