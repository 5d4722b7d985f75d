/*
 * Holds one product as the reply carries it. Every field is a boxed or object reference that is
 * null until set.
 */
package com.soltevik.bkgc.entity.response;

/**
 * One product of product/list. price is in fen (1/100 yuan). extra is a JSON string
 * (GsonProductExtra).
 */
public class ProductBean {
    private Long id;
    private String name;
    private String type;
    /**
     * In fen, so 990 stands for 9.90 yuan; divide by 100 for display, and unbox only after a null
     * check.
     */
    private Integer price;
    private Integer count;
    private String description;
    /**
     * Raw JSON text that is parsed separately as GsonProductExtra, so it is not an object on this
     * bean.
     */
    private String extra;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
