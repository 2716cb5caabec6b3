/*
 * Holds a named endpoint, with address and port as strings, and one or two command strings. TYPE
 * is 1 only when the five-argument constructor gets a non-empty cmd2.
 */
package com.normerix.froagriculture_ysd.application;

public class NODE {
    public int TYPE=0;
    public String name;
    public String CMD1;
    public String CMD2;
    public String address;
    public String port;

    public NODE(String name, String address, String port,String cmd) {
        this.name = name;
        this.address = address;
        this.port = port;
        this.CMD1 = cmd;
        this.TYPE=0;
    }
    public NODE(String name, String address, String port,String cmd1,String cmd2) {
        this.name = name;
        this.address = address;
        this.port = port;
        this.CMD1 = cmd1;
        this.CMD2 = cmd2;
        // A null or empty cmd2 gives TYPE 0, the same as the four-argument form.
        if (cmd2==null||cmd2.equals("")){
            this.TYPE=0;
        }else {
            this.TYPE=1;
        }
    }
    public String getCMD(){
        return CMD1;
    }
    /**
     * true selects CMD1 and false selects CMD2, which stays null after the four-argument
     * constructor.
     */
    public String getCMD(boolean type){
        if (type){
            return CMD1;
        }else{
            return CMD2;
        }
    }
}
