/*
 * Sets up a separate database stack for the fund-transfer module: one DataSource bound from
 * properties under basedb.datasource, with a transaction manager, a JdbcTemplate and a MyBatis
 * SqlSessionFactory all built on it. The three consumers take the source by the qualifier
 * "fundTransferDataSource", so all of them use the same DataSource. The mapper scanner finds the
 * session factory only through the bean name "fundTransferSqlFactory", so renaming that bean means
 * changing the string in both places. The whole class is skipped when a bean named
 * fundTransferMapperScan already exists.
 */
package com.gartevia.biz.fundtransfer.autoconfigure;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.mapper.MapperScannerConfigurer;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceBuilder;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
@ConditionalOnMissingBean(name="fundTransferMapperScan")
public class FundTransferMybatisConfiguration {
    /**
     * Bean name of the transaction manager. It is public so other code can pick this manager by
     * name, since this context holds a manager for this data source in particular.
     */
    public static final String TransactionManager="fundTransferTransactionManager";

    /**
     * The scanner gets the session factory by bean name rather than by reference. This keeps it
     * from creating the data source early, while bean definitions are still being processed.
     */
    @Bean("fundTransferMapperScan")
    public MapperScannerConfigurer fundTransferMapperScan() {
        MapperScannerConfigurer scannerConfigurer = new MapperScannerConfigurer();
        scannerConfigurer.setSqlSessionFactoryBeanName("fundTransferSqlFactory");   // 配置sqlSessionFactory映射到哪个数据源
        scannerConfigurer.setBasePackage("com.gartevia.biz.fundtransfer.mapper");              // 项目路径为mybatis的mapper所在的路径
        return scannerConfigurer;
    }

    @Bean(name = "fundTransferDataSource")  //配置数据源信息properties配置文件到DataSource
    @ConfigurationProperties(prefix = "basedb.datasource")
    public DataSource dataSource() {
        // Builds an unconfigured source. @ConfigurationProperties then binds url, username and the
        // other keys under basedb.datasource onto it.
        return DataSourceBuilder.create().build();
    }

    @Bean(TransactionManager)  //配置事务管理器，管理数据源下的事务
    public PlatformTransactionManager transactionManager(
            @Qualifier("fundTransferDataSource") DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean(name = "fundTransferJdbcTemplate")
    public JdbcTemplate jdbcTemplate(
            @Qualifier("fundTransferDataSource") DataSource datasource) {
        return new JdbcTemplate(datasource);
    }

    @Bean("fundTransferSqlFactory")   //配置SqlSessionFactoryBean的具体方法
    @Qualifier("fundTransferSqlFactory")
    public SqlSessionFactory sqlSessionFactory(@Qualifier("fundTransferDataSource") DataSource dataSource) {
        SqlSessionFactoryBean bean = new SqlSessionFactoryBean();
        bean.setDataSource(dataSource);
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        try {
            // classpath*: searches every classpath root and jar, so mapper XML files in this
            // package are all loaded from each location. No match gives an empty array.
            Resource[] resources = resolver.getResources("classpath*:/com/gartevia/biz/fundtransfer/mapper/*.xml");
            bean.setMapperLocations(resources);
            // getObject parses the mapper XML here, so a broken mapping fails at this point
            // instead of at first use.
            return bean.getObject();
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure here is printed and rethrown unchecked, which aborts startup of the
            // application context.
            throw new RuntimeException("MybatisConfig.sqlSessionFactoryBean(): error !");
        }
    }
}
